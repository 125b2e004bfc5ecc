package com.pay.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pay.bean.WithdrawalTypeListBean

/* 提现方式列表Adapter */
class WithdrawalTypeListAdapter(data: List<WithdrawalTypeListBean>) :
    BaseQuickAdapter<WithdrawalTypeListBean, BaseViewHolder>(R.layout.item_withdrawal_type, data) {

    override fun convert(helper: BaseViewHolder, bean: WithdrawalTypeListBean) {
        helper.getView<ImageView>(R.id.iconImageView).setImageResource(bean.iconResources)
        helper.getView<TextView>(R.id.nameTextView).text = bean.withdrawalTypeName
        helper.getView<ImageView>(R.id.checkImageView)
            .setImageResource(if (bean.choiceState) R.drawable.pay_choice_checked else R.drawable.pay_choice_normal)
    }
}
