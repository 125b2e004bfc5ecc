package com.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import cn.rongcloud.im.R

object CommodityImageHelper {

    /**
     * The title with the shop kind's mark in front: item_type "1" Tmall, any other non-empty type Taobao;
     * an empty type leaves the title as it is.
     */
    fun setCommodityLeftImage(context: Context?, itemType: String?, title: String?): CharSequence {
        val text = title ?: ""
        if (context == null || itemType.isNullOrEmpty()) return text
        val drawable = context.resources.getDrawable(
            if (itemType == "1") R.drawable.commodity_type_tmall else R.drawable.commodity_type_taobao, context.theme
        )
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val spannable = SpannableString("  $text")
        spannable.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
