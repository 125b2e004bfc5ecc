/*
 * Wraps Dialog with a title-less, full-width window whose content is the given layout. Small
 * helpers find views by id to set text, gravity and click listeners.
 */
package com.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

/**
 * A dialog on the given layout, its views reached by id.
 */
open class CustomDialog(context: Context?, layoutId: Int) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // This runs in init, so getView and setText already work right after construction and
        // before show().
        setContentView(layoutId)
        // The transparent window background leaves only the layout's own drawing visible; the
        // width fills the screen and the height wraps the content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setGravity(gravity: Int) {
        window?.setGravity(gravity)
    }

    /**
     * The cast to the caller's T is unchecked.
     */
    fun <T : View> getView(id: Int): T = findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    fun setOnItemClickListener(id: Int, listener: View.OnClickListener) {
        getView<View>(id).setOnClickListener(listener)
    }
}
