/*
 * Binds each row of item_agent_account_details with the same fixed title, timestamp and amount.
 * The title and time view ids come from a second, fully qualified R class, and the amount id comes
 * from the imported one.
 */
package com.welterex.adapter

import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AgentAccountDetailsAdapter(data: List<CommonEmptyBean>) :
    BaseQuickAdapter<CommonEmptyBean, BaseViewHolder>(R.layout.item_agent_account_details, data) {

    override fun convert(helper: BaseViewHolder, item: CommonEmptyBean) {
        helper!!.setText(com.txwang39654.txw.R.id.titleTextView, "提现支出")
        helper!!.setText(com.txwang39654.txw.R.id.timeTextView, "2020-05-18 16:00:12")
        helper!!.setText(R.id.moneyTextView, "-¥30.00")
    }
}
