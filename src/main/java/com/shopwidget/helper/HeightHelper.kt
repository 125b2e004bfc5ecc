package com.shopwidget.helper

import android.view.View
import android.widget.FrameLayout
import com.utils.PhoneScreenHelper

object HeightHelper {

    /**
     * Makes a view in a FrameLayout as wide as the screen, its height at the ratio width : height
     * (for example 375 : 127).
     */
    fun setViewHeightInFrameLayout(view: View?, width: Int, height: Int) {
        if (view == null || width <= 0) return
        val screenWidth = PhoneScreenHelper.getScreenWidth(view.context)
        val params = view.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0)
        params.width = screenWidth
        params.height = screenWidth * height / width
        view.layoutParams = params
    }
}
