package com.utils

import android.content.Context
import android.content.SharedPreferences

/** The app's stored settings (preferences "config"). */
class PreferenceHelper private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("config", Context.MODE_PRIVATE)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): PreferenceHelper = PreferenceHelper(context)
    }

    /** The signed-in user's token, "" when nobody is signed in. */
    fun getToken(): String = preferences.getString("token", "") ?: ""
}
