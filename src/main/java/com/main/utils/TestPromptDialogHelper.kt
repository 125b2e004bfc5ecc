/*
 * Shows a centered prompt with a single button, the message "测试版本" and the confirm label "确定". The
 * object keeps one dialog. Each call first closes one that is still showing, then builds a new
 * one, hides the cancel button and divider, and makes the buttons dismiss it.
 */
package com.main.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import cn.rongcloud.im.R

import com.view.CustomDialog

/**
 * 提示弹框
 */

object TestPromptDialogHelper {

    /**
     * Holds the latest prompt so the next call can find it and close it if it is still showing.
     */
    private var promptCommonDialog: CustomDialog? = null

    /**测试版本提示*/
    fun promptCommonDialog( context: Context) {
        // An earlier prompt that is still showing is closed before the new one is built.
        if (promptCommonDialog?.isShowing() == true){
            promptCommonDialog?.dismiss()
        }
        promptCommonDialog = CustomDialog(context, R.layout.dialog_prompt_common)
        promptCommonDialog?.setGravity(Gravity.CENTER)
        promptCommonDialog?.show()
        //隐藏取消按钮
        val cancelBtn = promptCommonDialog?.getView(R.id.cancelBtn) as TextView
        cancelBtn.visibility = View.GONE
        val centerLine = promptCommonDialog?.getView(R.id.centerLine) as View
        centerLine.visibility = View.GONE
        val confirmBtn = promptCommonDialog?.getView(com.txwang39654.txw.R.id.confirmBtn) as TextView
        confirmBtn.text = "确定"
        promptCommonDialog?.setText(R.id.contentText, "测试版本")
        promptCommonDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            promptCommonDialog?.dismiss()
        })
        // Confirm is the only visible button, and it just dismisses without notifying the caller.
        promptCommonDialog?.setOnItemClickListener(com.txwang39654.txw.R.id.confirmBtn, View.OnClickListener {
            promptCommonDialog?.dismiss()
        })
    }

}
