/*
 * Checks every adapter in com.welterex.adapter. Each one is bound to two empty CommonEmptyBean
 * rows and laid out in a real RecyclerView, and every row must show that adapter's fixed texts.
 * For AgentCommissionDetailsAdapter, taps on its two inner layouts are reported as child clicks
 * with their position and not as row clicks.
 */
package com.welterex

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welterex.adapter.AgentAccountDetailsAdapter
import com.welterex.adapter.AgentCommissionDetailsAdapter
import com.welterex.adapter.AgentCommissionOrderDetailsAdapter
import com.welterex.adapter.AgentCommissionRecordAdapter
import com.welterex.adapter.AgentRechargeRecordAdapter
import com.welterex.adapter.AgentRecommendDetailsAdapter
import com.welterex.adapter.AgentWithdrawalsRecordAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgentAdaptersTest {

    /**
     * Two empty beans, so any text the rows show comes from the adapter, not from the data.
     */
    private val rows = listOf(CommonEmptyBean(), CommonEmptyBean())

    /** The adapter's rows, laid out in a list on a screen. */
    private fun bind(adapter: BaseQuickAdapter<*, *>): List<View> {
        // A new activity for each call, so the views from one adapter never share a screen with
        // another's.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        activity.setContentView(rv)
        // An exact 1080×4000 size leaves room for both rows; without the measure and layout pass,
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until adapter.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun everyAgentAdapterBindsItsRows() {
        // Each adapter is paired with the view ids and texts that every one of its rows must show.
        val expected = listOf(
            AgentAccountDetailsAdapter(rows) to mapOf(R.id.titleTextView to "提现支出"),
            AgentCommissionDetailsAdapter(rows) to mapOf(R.id.merchantAccountNumber to "商家账号：kjsdh-243"),
            AgentCommissionOrderDetailsAdapter(rows) to mapOf(R.id.commodityTitleView to "欧舒丹甜蜜樱花沐浴啫喱/身体..."),
            AgentCommissionRecordAdapter(rows) to mapOf(R.id.titleTextView to "线上充值", R.id.statusTextView to "充值成功"),
            AgentRechargeRecordAdapter(rows) to mapOf(R.id.timeTextView to "2020-05-18 16:00:12", R.id.statusTextView to "充值成功"),
            AgentRecommendDetailsAdapter(rows) to mapOf(R.id.accountTextView to "代理人账号：13000000000"),
            AgentWithdrawalsRecordAdapter(rows) to mapOf(R.id.titleTextView to "提现至支付宝"),
        )
        for ((adapter, texts) in expected) {
            val views = bind(adapter)
            // Both beans produced a row.
            assertEquals(2, views.size)
            for (row in views) texts.forEach { (id, text) -> assertEquals(text, row.text(id)) }
        }
    }

    @Test
    fun commissionDetailsReportsTapsOnItsTwoLayouts() {
        val adapter = AgentCommissionDetailsAdapter(rows)
        val taps = ArrayList<Pair<Int, Int>>()
        adapter.setOnItemChildClickListener { _, view, position -> taps.add(view.id to position) }
        var rowTaps = 0
        adapter.setOnItemClickListener { _, _, _ -> rowTaps++ }
        val views = bind(adapter)
        // Taps are made in reverse row order, so the recorded positions show they come from the
        // tapped row and not from the order of the taps.
        views[1].findViewById<View>(R.id.merchantCommissionLayout).performClick()
        views[0].findViewById<View>(R.id.agentCommissionLayout).performClick()
        assertEquals(listOf(R.id.merchantCommissionLayout to 1, R.id.agentCommissionLayout to 0), taps)
        // Child taps must not fire the row's item-click listener as well.
        assertEquals(0, rowTaps)
    }
}
