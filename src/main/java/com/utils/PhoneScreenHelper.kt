/*
 * Screen width and height in pixels, read from the context's display metrics.
 */
package com.utils

import android.content.Context

object PhoneScreenHelper {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
