package com.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardManagerHelper {

    /** Empties the clipboard, so the same text is not searched again. */
    fun clear(context: Context?) {
        val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        manager.setPrimaryClip(ClipData.newPlainText("", ""))
    }
}
