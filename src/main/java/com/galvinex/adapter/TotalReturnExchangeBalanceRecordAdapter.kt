/*
 * Binds each GetExchangeScoreListBean to a row, showing title and a createtime formatted by
 * YMTimeHelper.timeYMDHM.
 */
package com.galvinex.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.GetExchangeScoreListBean
import com.utils.YMTimeHelper

/* 兑换余额记录Adapter */
class TotalReturnExchangeBalanceRecordAdapter(data: List<GetExchangeScoreListBean>) : BaseQuickAdapter<GetExchangeScoreListBean, BaseViewHolder>(R.layout.item_total_return_exchange_balance_record, data) {

    override fun convert(helper: BaseViewHolder, bean: GetExchangeScoreListBean) {
        helper.setText(R.id.titleTextView, bean.title)
        helper.setText(R.id.timeTextView, YMTimeHelper.timeYMDHM(bean.createtime))
        // Shows coupon_price here, where TotalReturnScoreRecordAdapter shows score for the same
        // bean type.
        helper.setText(R.id.balanceTextView, bean.coupon_price)
    }

}
