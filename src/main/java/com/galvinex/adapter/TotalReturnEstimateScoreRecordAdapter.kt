/*
 * Fills one item_total_return_estimate_score_record row per bean, with mark as the title and value
 * as the amount.
 */
package com.galvinex.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvinex.bean.TotalReturnEstimateScoreRecordListBean
import com.utils.YMTimeHelper

/* 评估评分记录Adapter */
class TotalReturnEstimateScoreRecordAdapter(data: List<TotalReturnEstimateScoreRecordListBean>) : BaseQuickAdapter<TotalReturnEstimateScoreRecordListBean, BaseViewHolder>(R.layout.item_total_return_estimate_score_record, data) {

    override fun convert(helper: BaseViewHolder, bean: TotalReturnEstimateScoreRecordListBean) {
        helper.setText(R.id.titleTextView, bean.mark)
        // Passes createtime through YMTimeHelper.timeYMDHM, whereas the money and return-score
        // adapters show it unchanged.
        helper.setText(R.id.timeTextView, YMTimeHelper.timeYMDHM(bean.createtime))
        helper.setText(R.id.balanceTextView, bean.value)
    }

}
