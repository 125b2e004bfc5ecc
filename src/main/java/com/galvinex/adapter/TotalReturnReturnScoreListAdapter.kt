/*
 * Binds each TotalReturnReturnScoreListBean to an item_total_return_return_score_list row, with
 * memo as the title and score as the amount.
 */
package com.galvinex.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvinex.bean.TotalReturnReturnScoreListBean

/* 返还积分Adapter */
class TotalReturnReturnScoreListAdapter(data: List<TotalReturnReturnScoreListBean>) : BaseQuickAdapter<TotalReturnReturnScoreListBean, BaseViewHolder>(R.layout.item_total_return_return_score_list, data) {

    override fun convert(helper: BaseViewHolder, bean: TotalReturnReturnScoreListBean) {
        helper.setText(R.id.titleTextView, bean.memo)
        // createtime is set without YMTimeHelper formatting, unlike in the score record adapters.
        helper.setText(R.id.timeTextView, bean.createtime)
        helper.setText(R.id.balanceTextView, bean.score)
    }

}
