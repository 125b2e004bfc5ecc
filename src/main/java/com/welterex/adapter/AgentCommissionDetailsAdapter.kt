/*
 * Binds each row of item_agent_commission_details with fixed account, month and two balance texts,
 * whatever item holds. It also makes the row's two commission layouts clickable.
 */
package com.welterex.adapter

import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AgentCommissionDetailsAdapter(data: List<CommonEmptyBean>) :
    BaseQuickAdapter<CommonEmptyBean, BaseViewHolder>(R.layout.item_agent_commission_details, data) {

    override fun convert(helper: BaseViewHolder, item: CommonEmptyBean) {
        helper!!.setText(R.id.merchantAccountNumber, "商家账号：kjsdh-243")
        helper!!.setText(com.txwang39654.txw.R.id.timeTextView, "2020-12")
        helper!!.setText(R.id.merchantCommissionBalance, "0.00")
        helper!!.setText(R.id.agentCommissionBalance, "+0.00")

        // Both ids are registered with BaseQuickAdapter as child clicks. Any item-child click
        // listener set on this adapter receives them, with the view id showing which layout was
        // tapped.
        helper!!.addOnClickListener(R.id.merchantCommissionLayout, R.id.agentCommissionLayout)

    }
}
