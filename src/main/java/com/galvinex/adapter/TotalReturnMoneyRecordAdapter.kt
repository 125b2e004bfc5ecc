/*
 * Binds each MoneyLogBean to a row, showing memo, the createtime string as given, and an amount
 * built from symbol, "¥" and money.
 */
package com.galvinex.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.MoneyLogBean

/* 货币记录Adapter */
class TotalReturnMoneyRecordAdapter(data: List<MoneyLogBean>?) : BaseQuickAdapter<MoneyLogBean, BaseViewHolder>(R.layout.item_total_return_money_record, data) {

    override fun convert(holder: BaseViewHolder, bean: MoneyLogBean) {
        holder.setText(R.id.titleTextView, bean.memo)
        holder.setText(R.id.timeTextView, bean.createtime)
        // For example, symbol "+" and money "5.00" give "+¥5.00".
        holder.setText(R.id.balanceTextView, bean.symbol + "¥" + bean.money)
    }

}
