package com.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Seconds since 1970 as date text; text that is no number comes back as it is. */
object YMTimeHelper {

    fun timeYMDHM(seconds: String?): String = format(seconds, "yyyy-MM-dd HH:mm")

    fun timeYMDHMS(seconds: String?): String = format(seconds, "yyyy-MM-dd HH:mm:ss")

    private fun format(seconds: String?, pattern: String): String {
        val value = seconds?.trim()?.toLongOrNull() ?: return seconds ?: ""
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(value * 1000))
    }
}
