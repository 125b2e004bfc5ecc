/*
 * Draws each TotalReturnScaleListBean as a selectable card. choiceState picks either the
 * highlighted or the normal background and text colour. The two text lines combine the bean's
 * amounts with labels from StringHelper.getBalanceName.
 */
package com.galvinex.adapter

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvinex.bean.TotalReturnScaleListBean
import com.utils.StringHelper

/* 积分兑换列表Adapter */
class TotalReturnExchangeListAdapter(data: List<TotalReturnScaleListBean>) : BaseQuickAdapter<TotalReturnScaleListBean, BaseViewHolder>(R.layout.item_total_return_exchange_list, data) {

    override fun convert(helper: BaseViewHolder, bean: TotalReturnScaleListBean) {
        val layoutRootLayout = helper.getView<LinearLayout>(R.id.layoutRootLayout)
        val scoreTextView = helper.getView<TextView>(R.id.scoreTextView)
        val exchangeBalanceView = helper.getView<TextView>(R.id.exchangeBalanceView)

        // Both branches set the background and both text colours, so a recycled row never keeps
        // the highlight from the bean it showed before.
        if (bean.choiceState) {
            layoutRootLayout.setBackgroundResource(R.drawable.total_return_exchange_list_bg_choice)
            scoreTextView.setTextColor(Color.parseColor("#FF3B30"))
            exchangeBalanceView.setTextColor(Color.parseColor("#FF3B30"))
        } else {
            layoutRootLayout.setBackgroundResource(R.drawable.total_return_exchange_list_bg_normal)
            scoreTextView.setTextColor(Color.parseColor("#333333"))
            exchangeBalanceView.setTextColor(Color.parseColor("#333333"))
        }
        // For example, score "100" and a label L returned by getBalanceName give "100L". The
        // exchange line adds the prefix "兑" in front of its amount and label in the same way.
        scoreTextView.text = bean.score + StringHelper.getBalanceName(mContext, "score")
        exchangeBalanceView.text = "兑" + bean.exchange_balance + StringHelper.getBalanceName(mContext, "exchange_balance")
    }


}
