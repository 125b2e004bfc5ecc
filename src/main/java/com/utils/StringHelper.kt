package com.utils

import android.content.Context
import cn.rongcloud.im.R

object StringHelper {

    /** The server's base URL: the stored "home_url" setting, else the configured one. */
    fun getHomeUrl(context: Context?): String {
        val configured = context?.getString(R.string.home_url) ?: return ""
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("home_url", configured) ?: configured
    }

    /** The display name of a balance kind: "score", "exchange_balance", "money" or "4". */
    fun getBalanceName(context: Context?, key: String): String {
        val id = context?.resources?.getIdentifier("balance_$key", "string", context.packageName) ?: 0
        return if (id == 0) "" else context!!.getString(id)
    }
}
