/*
 * The device model from Build.MODEL, or empty text when it is null.
 */
package com.utils

import android.os.Build

object DeviceHelper {
    fun getModel(): String = Build.MODEL ?: ""
}
