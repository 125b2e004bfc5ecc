/*
 * Binds each recharge amount option to a cell. The bean's isChecked flag picks the look: white
 * text on the main-color background when checked, dark text on gray otherwise. Changing the flag
 * shows up only after the item is bound again.
 */
package com.beltara.adapter

import android.widget.TextView

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.LifeRechargePriceBean
import com.utils.ColorHelper

/**
 * 生活缴费-金额
 */
class LifeRechargePriceAdapter(array: List<LifeRechargePriceBean>) :
    BaseQuickAdapter<LifeRechargePriceBean, BaseViewHolder>(
        R.layout.item_life_recharge_price,
        array
    ) {
    override fun convert(helper: BaseViewHolder, bean: LifeRechargePriceBean) {
        val titleTextView = helper.getView<TextView>(R.id.titleTextView)
        // The safe call skips the title and styling if the layout has no titleTextView.
        titleTextView?.run {
            text = bean.title
            setTextColor(if (bean.isChecked) ColorHelper.getColor(mContext, R.color.white) else ColorHelper.getColor(mContext, R.color.black_3))
            setBackgroundResource(if (bean.isChecked) R.drawable.rectangle_bg_main_color else R.drawable.rectangle_bg_gray_f5)
        }
    }
}
