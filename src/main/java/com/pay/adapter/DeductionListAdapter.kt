package com.pay.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pay.bean.DeductionListBean

/* 抵扣选择列表Adapter */
class DeductionListAdapter(data: List<DeductionListBean>) :
    BaseQuickAdapter<DeductionListBean, BaseViewHolder>(R.layout.item_deduction_list, data) {

    override fun convert(helper: BaseViewHolder, bean: DeductionListBean) {
        helper.getView<TextView>(R.id.nameTextView).text = bean.name
        helper.getView<TextView>(R.id.priceTextView).text = bean.price
        helper.getView<ImageView>(R.id.checkImageView)
            .setImageResource(if (bean.checked) R.drawable.pay_choice_checked else R.drawable.pay_choice_normal)
    }
}
