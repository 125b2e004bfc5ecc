/*
 * Builds a centred prompt on dialog_prompt_common, fills the title, content and both button
 * labels, and reports which button was tapped.
 */
package com.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import cn.rongcloud.im.R
import com.view.CustomDialog

/**
 * 通用提示弹框
 */
object CommonMsgPromptDialogHelper {

    /** A prompt with two buttons; the callback gets 0 for the left one, 1 for the right one. */
    fun commonMsgPromptDialog(
        context: Context,
        title: String?,
        content: String,
        leftText: String,
        rightText: String,
        callback: (which: Int, dialog: CustomDialog) -> Unit
    ) {
        val dialog = CustomDialog(context, R.layout.dialog_prompt_common)
        dialog.setGravity(Gravity.CENTER)
        // The dialog is shown before its views are filled, which works because CustomDialog
        // already set the layout in its init.
        dialog.show()
        // The title view is made visible only when a title is given; otherwise it keeps the
        // visibility the layout sets.
        if (!title.isNullOrEmpty()) {
            dialog.setText(R.id.titleText, title)
            dialog.getView<View>(R.id.titleText).visibility = View.VISIBLE
        }
        dialog.setText(R.id.contentText, content)
        dialog.setText(R.id.cancelBtn, leftText)
        dialog.setText(R.id.confirmBtn, rightText)
        // Each button dismisses the dialog first and then calls back, so the callback gets a
        // dialog that is already closed.
        dialog.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            dialog.dismiss()
            callback(0, dialog)
        })
        dialog.setOnItemClickListener(R.id.confirmBtn, View.OnClickListener {
            dialog.dismiss()
            callback(1, dialog)
        })
    }
}
