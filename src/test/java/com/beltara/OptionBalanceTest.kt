/*
 * Drives the option-balance detail screen and two list adapters under Robolectric, using the stub
 * server and the view helpers from com.galvinex. The screen test waits for the first page, checks
 * three totals by view id and then pages once. The adapter test builds each adapter by hand,
 * creates and binds one holder per row against a throwaway FrameLayout parent, and reads the bound
 * views.
 */
package com.beltara

import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.beltara.activity.CouponPointDetailActivity
import com.beltara.adapter.LifeRechargePriceAdapter
import com.beltara.adapter.UserOptionBalanceDetailAdapter
import com.beltara.bean.GetExchangeScoreListBean
import com.beltara.bean.LifeRechargePriceBean
import com.galvinex.count
import com.galvinex.loadMore
import com.galvinex.text
import com.stubserver.TotalReturnApi
import com.testsupport.useStubServer
import com.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OptionBalanceTest {

    @Test
    fun optionBalanceShowsTotalsAndPagesTheLogs() {
        useStubServer()
        TotalReturnApi.register()
        val root = Robolectric.buildActivity(CouponPointDetailActivity::class.java).setup().get().window.decorView
        // The first page holds 10 rows, and loadMore(15) then expects 5 more from the next page.
        waitFor { root.count() == 10 }
        assertEquals(listOf("200.00", "1000.00", "80.00"), listOf(R.id.exchangeBalanceView, R.id.scoreView, R.id.qiquanView).map { root.text(it) })
        root.loadMore(15)
    }

    @Test
    fun adaptersBindTheirRows() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val prices = listOf(LifeRechargePriceBean().apply { title = "50元"; isChecked = true }, LifeRechargePriceBean().apply { title = "100元" })
        // A fresh adapter is made for each position. Each row yields a pair of its text colour and
        // its background fill, read as the default colour of the GradientDrawable's
        // ColorStateList.
        val colors = prices.indices.map { position ->
            val adapter = LifeRechargePriceAdapter(prices)
            val holder = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
            val view = holder.itemView.findViewById<TextView>(R.id.titleTextView)
            assertEquals(prices[position].title, view.text.toString())
            view.currentTextColor to (view.background as GradientDrawable).color!!.defaultColor
        }
        val white = context.getColor(R.color.white)
        assertEquals(white to context.getColor(R.color.main_color), colors[0])
        // For the unchecked row only the text colour is checked; its background is not asserted.
        assertEquals(context.getColor(R.color.black_3), colors[1].first)

        val log = GetExchangeScoreListBean().apply { title = "期权赠送"; createtime = "0"; value = "+2.00" }
        val adapter = UserOptionBalanceDetailAdapter(listOf(log))
        val row = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }.itemView
        assertEquals("期权赠送", row.text(R.id.titleTextView))
        assertEquals("+2.00", row.text(R.id.balanceTextView))
        // The expected time is the helper's own output for "0" rather than a fixed string, so the
        // test does not pin the format.
        assertEquals(com.utils.YMTimeHelper.timeYMDHM("0"), row.text(R.id.timeTextView))
    }
}
