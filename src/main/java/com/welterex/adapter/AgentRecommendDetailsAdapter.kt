/*
 * Binds each row of item_agent_recommend_details with the same fixed account, timestamp and
 * credited amount, whatever item holds. Two of its three view ids come from the fully qualified R
 * class.
 */
package com.welterex.adapter

import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AgentRecommendDetailsAdapter(data: List<CommonEmptyBean>) :
    BaseQuickAdapter<CommonEmptyBean, BaseViewHolder>(R.layout.item_agent_recommend_details, data) {

    override fun convert(helper: BaseViewHolder, item: CommonEmptyBean) {
        helper!!.setText(com.txwang39654.txw.R.id.accountTextView, "代理人账号：13000000000")
        helper!!.setText(com.txwang39654.txw.R.id.timeTextView, "2020-05-18 16:00:12")
        helper!!.setText(R.id.moneyTextView, "+¥3.60")

    }
}
