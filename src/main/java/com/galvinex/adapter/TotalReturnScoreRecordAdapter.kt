/*
 * Binds each GetExchangeScoreListBean to an item_total_return_score_record row, showing memo and a
 * createtime formatted by YMTimeHelper.timeYMDHM.
 */
package com.galvinex.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.GetExchangeScoreListBean
import com.utils.YMTimeHelper

/* 积分记录Adapter */
class TotalReturnScoreRecordAdapter(data: List<GetExchangeScoreListBean>) : BaseQuickAdapter<GetExchangeScoreListBean, BaseViewHolder>(R.layout.item_total_return_score_record, data) {

    override fun convert(helper: BaseViewHolder, bean: GetExchangeScoreListBean) {
        helper.setText(R.id.titleTextView, bean.memo)
        helper.setText(R.id.timeTextView, YMTimeHelper.timeYMDHM(bean.createtime))
        // Shows score as the amount, where TotalReturnExchangeBalanceRecordAdapter shows
        // coupon_price from the same bean type.
        helper.setText(R.id.balanceTextView, bean.score)
    }

}
