package com.utils

import android.content.Context

object NetWorkHelper {
    /** "wifi", "mobile" or "none", as NetworkInfoUtil tells it. */
    fun getNetworkType(context: Context): String = when {
        NetworkInfoUtil.isWifi() -> "wifi"
        NetworkInfoUtil.is3G() -> "mobile"
        else -> "none"
    }
}
