/*
 * Binds each exchange-score record to a row showing its title, its creation time formatted by
 * YMTimeHelper.timeYMDHM, and its value as given.
 */
package com.beltara.adapter

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.GetExchangeScoreListBean
import com.utils.YMTimeHelper

class UserOptionBalanceDetailAdapter(array: List<GetExchangeScoreListBean>) :
    BaseQuickAdapter<GetExchangeScoreListBean, BaseViewHolder>(R.layout.item_user_option_balance_detail, array) {

    override fun convert(helper: BaseViewHolder, bean: GetExchangeScoreListBean) {
        helper.setText(R.id.titleTextView, bean.title)
        // also only scopes createtime; the raw value goes to the formatter unchecked.
        bean.createtime.also {
            helper.setText(R.id.timeTextView, YMTimeHelper.timeYMDHM(it))
        }
        helper.setText(R.id.balanceTextView, bean.value)
    }
}
