/*
 * Shows a centred dialog with a payment password field. Confirm trims the input; if anything is
 * left, it passes that text to the callback and closes the dialog. Otherwise it shows a short
 * toast asking for the password and leaves the dialog open so the user can retry. The cancel icon
 * closes the dialog without calling back.
 */
package com.pay.utils

import android.content.Context
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cn.rongcloud.im.R
import com.view.CustomDialog

object InputPayPwdHelper {
    fun inputPayPwd(context: Context?, callBack: (pwd: String) -> Unit) {
        // Each call keeps its own dialog, so its buttons close that dialog and no other.
        val mCustomDialog = CustomDialog(context, R.layout.dialog_input_pay_pwd)
        mCustomDialog.setGravity(Gravity.CENTER)
        mCustomDialog.show()
        val inputPwdView = mCustomDialog.getView(com.txwang39654.txw.R.id.inputPwdView) as EditText
        val confirmTextView = mCustomDialog.getView(com.txwang39654.txw.R.id.confirmTextView) as TextView
        val cancelImageLayout = mCustomDialog.getView(R.id.cancelImageLayout) as LinearLayout
        confirmTextView.setOnClickListener {
            // Input made only of whitespace trims to empty and is rejected just like no input.
            val pwd = inputPwdView.text.toString().trim()
            if (pwd.isEmpty()) {
                Toast.makeText(context, "请输入支付密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            callBack(pwd)
            mCustomDialog.dismiss()
        }
        cancelImageLayout.setOnClickListener {
            mCustomDialog.dismiss()
        }
    }
}
