package com.http

import java.security.MessageDigest

object MD5Helper {

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** md5 of the fields sorted by name as "k=v&...", followed by "key=" and the app key. */
    @JvmStatic
    fun getSign(appKey: String?, map: Map<String, String>): String {
        val text = map.toSortedMap().entries.joinToString("") { "${it.key}=${it.value}&" }
        return md5(text + "key=" + appKey)
    }
}
