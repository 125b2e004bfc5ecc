/*
 * Keeps at most one app-wide ProgressDialog: showing a new one cancels the old one, and cancelling
 * clears the reference.
 */
package com.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context

object ProgressDialogHelper {

    /**
     * Held statically, so the reference lasts until cancelProgressDialog clears it.
     */
    private var progressDialog: ProgressDialog? = null

    /** Shows one waiting dialog over an activity that is still open. */
    fun showProgressDialog(context: Context?, msg: String) {
        if (context !is Activity || context.isFinishing) return
        cancelProgressDialog()
        progressDialog = ProgressDialog(context).apply {
            setMessage(msg)
            setCancelable(false)
            show()
        }
    }

    fun cancelProgressDialog() {
        // Any exception from dismiss is printed, and the reference is still cleared afterwards.
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        progressDialog = null
    }
}
