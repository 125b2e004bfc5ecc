/*
 * Holds shared view helpers, which OptionBalanceTest also uses, and the tests for the total-return
 * screens: home totals, the score and balance exchange screen, the three-tab record screen and the
 * estimate record screen. Before each test the @Before method routes requests to the stub server.
 * List screens are checked by waiting for a first page of 10 rows and then calling loadMore for
 * one more page to reach 15. The exchange tests read fees from the screen, confirm, and then read
 * the stub's totals.
 */
package com.galvinex

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.galvinex.activity.EstimateScoreRecordActivity
import com.galvinex.activity.TotalReturnActivity
import com.galvinex.activity.TotalReturnExchangeActivity
import com.galvinex.activity.TotalReturnExchangeRecordActivity
import com.galvinex.fragment.TotalReturnExchangeRecordRootFragment
import com.galvinex.fragment.TotalReturnScoreRecordFragment
import com.beltara.bean.GetExchangeScoreListBean
import com.beltara.bean.MoneyLogBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.stubserver.StubServer
import com.stubserver.TotalReturnApi
import com.testsupport.useStubServer
import com.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/**
 * Reads the text of the TextView with this id. An id that is not found throws instead of giving an
 * empty string.
 */
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Counts the rows in the list found by the shared recyclerView id; the !! throws if the list has
 * no adapter.
 */
fun View.count() = findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount

/** Loads the next page of the list in this view and waits until it holds [expected] rows. */
fun View.loadMore(expected: Int) {
    val layout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    // Waiting for the None state first keeps autoLoadMore from being called while an earlier
    // refresh or load is still running.
    waitFor { layout.state == RefreshState.None }
    layout.autoLoadMore()
    waitFor { count() == expected }
}

/** Opens the screen as the app does, with the back button shown. */
fun <T : Activity> open(cls: Class<T>, type: String = ""): T = Robolectric.buildActivity(cls,
    Intent(RuntimeEnvironment.getApplication(), cls).putExtra("showBack", "show").putExtra("type", type)).setup().get()

@RunWith(RobolectricTestRunner::class)
class TotalReturnTest {

    @Before
    fun server() {
        useStubServer()
        TotalReturnApi.register()
    }

    @Test
    fun homeShowsTotalsPagesAndLinks() {
        TotalReturnApi.todayBack = "0"
        val activity = Robolectric.buildActivity(TotalReturnActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Polls until both the header total and the first page of 10 rows are shown.
        waitFor { root.text(R.id.myScoreBalance) == "1000.00" && root.count() == 10 }
        assertEquals(listOf("500.00", "120.00", "90.00", "200.00", "50.00", "900.00"),
            listOf(R.id.waitScoreBalance, R.id.backScoreBalance, R.id.ygScoreBalance, R.id.exchangeBalanceView,
                R.id.moneyBalanceView, R.id.ygMoneyView).map { root.text(it) })
        // With todayBack set to "0", the today-return image is expected to be hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.todayReturnImage).visibility)
        root.loadMore(15)

        root.findViewById<View>(R.id.exchangeTextView).performClick()
        // nextStartedActivity takes each intent off the queue, so each later read sees only the
        // intent from the following click.
        assertEquals(TotalReturnExchangeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        for ((id, type) in listOf(R.id.ygScoreLayout to "score", R.id.ygMoneyLayout to "money")) {
            root.findViewById<View>(id).performClick()
            assertEquals(type, shadowOf(activity).nextStartedActivity.getStringExtra("type"))
        }
    }

    @Test
    fun scoreExchangeShowsOptionsAndSendsTheChosenOne() {
        val activity = open(TotalReturnExchangeActivity::class.java)
        val root = activity.window.decorView
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // The screen first shows 6 options, two rows in a 3-column grid. "展开更多" shows all 8 and
        // "收起" goes back to 6.
        waitFor { root.count() == 6 }
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals("-0.50积分", root.text(R.id.serviceChargeView))
        val more = root.findViewById<TextView>(R.id.moreTextView)
        assertEquals("展开更多", more.text.toString())
        more.performClick()
        assertEquals(8, root.count())
        assertEquals("收起", more.text.toString())
        more.performClick()
        assertEquals(6, root.count())
        // The third click expands the list again, so the seventh option, at index 6, exists to be
        // tapped.
        more.performClick()
        // the tapped option's fee
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        // A RecyclerView creates its child rows only during layout, so it is measured and laid out
        // at a fixed 900-pixel width before getChildAt.
        list.layout(0, 0, 900, 2000)
        list.getChildAt(6).performClick()
        assertEquals("-40.00积分", root.text(R.id.serviceChargeView))

        root.findViewById<View>(R.id.confirmTextView).performClick()
        waitFor { activity.isFinishing }
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
        assertEquals(BigDecimal("160.00"), TotalReturnApi.score)
        assertEquals(BigDecimal("280.00"), TotalReturnApi.exchangeBalance)
    }

    @Test
    fun balanceExchangeShowsFeeAndSendsTheAmount() {
        val activity = open(TotalReturnExchangeActivity::class.java)
        val root = activity.window.decorView
        waitFor { root.count() == 6 }
        root.findViewById<View>(R.id.exchangeBalanceExchangeLayout).performClick()
        val input = root.findViewById<EditText>(R.id.inputNumberView)
        root.findViewById<View>(R.id.confirmTextView).performClick()
        // Confirming with no amount entered shows this toast instead of finishing.
        assertEquals("请输入需要兑换余额的额度", ShadowToast.getTextOfLatestToast())

        input.setText("100")
        assertEquals("-10.00余额", root.text(R.id.serviceChargeView))
        // For an amount of 100 the fee is 10.00 and the amount paid out is 90.00.
        assertEquals("¥90.00", root.text(R.id.finalMoneyView))
        root.findViewById<View>(R.id.confirmTextView).performClick()
        waitFor { activity.isFinishing }
        // These totals are 100 below and 90 above the 200.00 exchange balance and 50.00 money that
        // the home test reads, and the score stays unchanged.
        assertEquals(BigDecimal("100.00"), TotalReturnApi.exchangeBalance)
        assertEquals(BigDecimal("140.00"), TotalReturnApi.money)
        assertEquals(BigDecimal("1000.00"), TotalReturnApi.score)
    }

    @Test
    fun recordsHaveThreeTabsEachListingAndPagingItsLog() {
        val activity = Robolectric.buildActivity(TotalReturnExchangeRecordActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("积分", "余额", "贡献值"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Re-reads the fragment list on each call and leaves out the root fragment, so the polling
        // below sees the three tab pages as they attach.
        val pages = { activity.supportFragmentManager.fragments.filter { it !is TotalReturnExchangeRecordRootFragment } }
        waitFor { pages().size == 3 && pages().all { it.requireView().count() == 10 } }
        // a load-more that fails is asked for again by the next one
        StubServer.route("api/user/getexchangescore") { StubServer.fail(500, "服务繁忙") }
        pages().first { it is TotalReturnScoreRecordFragment }.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        waitFor { ShadowToast.getTextOfLatestToast() == "服务繁忙" }
        // Registering again restores the normal routes, so the loads below succeed.
        TotalReturnApi.register()
        // Keys the first row of each page by fragment class name, so each page's bean type and
        // field can be checked below.
        val firstRows = pages().associate { page ->
            page.requireView().loadMore(15)
            page.javaClass.simpleName to (page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data[0]
        }
        assertEquals("购物赠送积分", (firstRows["TotalReturnScoreRecordFragment"] as GetExchangeScoreListBean).memo)
        assertEquals("积分兑换余额", (firstRows["TotalReturnExchangeBalanceRecordFragment"] as GetExchangeScoreListBean).title)
        assertEquals("余额兑换贡献值", (firstRows["TotalReturnMoneyRecordFragment"] as MoneyLogBean).memo)
    }

    @Test
    fun estimateRecordsTitleByTypeAndPage() {
        for ((type, title) in listOf("score" to "预估积分", "money" to "预估流水")) {
            // The type extra picks the title: "score" and "money" each give their own expected
            // title.
            val root = open(EstimateScoreRecordActivity::class.java, type).window.decorView
            assertEquals(title, root.text(R.id.centerText))
            waitFor { root.count() == 10 }
            root.loadMore(15)
        }
    }
}
