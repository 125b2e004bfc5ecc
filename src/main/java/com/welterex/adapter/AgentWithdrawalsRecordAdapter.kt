/*
 * Binds each row of item_agent_withdrawals_record with a fixed title, timestamp, amount and a gray
 * status label, whatever item holds.
 */
package com.welterex.adapter

import android.widget.TextView
import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.utils.ColorHelper

class AgentWithdrawalsRecordAdapter(data: List<CommonEmptyBean>) :
    BaseQuickAdapter<CommonEmptyBean, BaseViewHolder>(R.layout.item_agent_withdrawals_record, data) {

    override fun convert(helper: BaseViewHolder, item: CommonEmptyBean) {
        helper!!.setText(com.txwang39654.txw.R.id.titleTextView, "提现至支付宝")
        helper!!.setText(com.txwang39654.txw.R.id.timeTextView, "2020-05-18 16:00:12")
        helper!!.setText(R.id.moneyTextView, "-100.00")
        // The view is taken directly so that its color can be set along with its text, using
        // R.color.gray_9 through ColorHelper and mContext.
        val statusTextView = helper!!.getView<TextView>(com.txwang39654.txw.R.id.statusTextView)
        statusTextView.text = "充值成功"
        statusTextView.setTextColor(ColorHelper.getColor(mContext, R.color.gray_9))

    }
}
