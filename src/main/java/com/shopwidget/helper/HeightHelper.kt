package com.shopwidget.helper

import android.view.View
import com.utils.PhoneScreenHelper

object HeightHelper {

    /**
     * Gives a view in a FrameLayout the height that the screen's width has at the ratio width : height
     * (for example 375 : 127).
     */
    fun setViewHeightInFrameLayout(view: View?, width: Int, height: Int) {
        view ?: return
        view.layoutParams.height = PhoneScreenHelper.getScreenWidth(view.context) * height / width
        view.requestLayout()
    }
}
