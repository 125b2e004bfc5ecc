/*
 * Reads the app id and app key from the string resources app_id and app_key.
 */
package com.utils

import android.content.Context
import cn.rongcloud.im.R

object ConfigureHelper {
    fun getAppId(context: Context): String = context.getString(R.string.app_id)

    fun getAppKey(context: Context): String = context.getString(R.string.app_key)
}
