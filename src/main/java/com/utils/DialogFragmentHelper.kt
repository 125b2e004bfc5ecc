/*
 * Builds a list-picking AlertDialog in code. A grey hint text sits above a ListView of plain rows,
 * and both are stacked in a vertical LinearLayout that becomes the dialog's view.
 */
package com.utils

import android.app.Activity
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.rongcloud.im.R

object DialogFragmentHelper {

    /**
     * A dialog titled title, with hint above the list of names; tapping a name hands its position to
     * the listener and closes the dialog.
     */
    fun showRefundMsgSelectDialog(
        activity: Activity?,
        title: String,
        hint: String,
        names: List<String>,
        listener: com.listener.SelectStringDialogListener
    ) {
        // A missing or finishing activity shows nothing, and in that case the listener is never
        // called.
        if (activity == null || activity.isFinishing) return
        // This is 16 dp in pixels: on a density of 3.0 it gives 48 px at the sides and 24 px at
        // the top and bottom.
        val padding = (activity.resources.displayMetrics.density * 16).toInt()
        val hintView = TextView(activity).apply {
            text = hint
            setTextColor(ColorHelper.getColor(activity, R.color.gray_9))
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        val listView = ListView(activity).apply {
            id = android.R.id.list
            adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, names)
        }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(hintView)
            addView(listView)
        }
        val dialog = AlertDialog.Builder(activity).setTitle(title).setView(content).create()
        // The listener is attached after create() because it dismisses the built dialog; the
        // position it passes on indexes into names.
        listView.setOnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            listener.selectedPosition(position)
        }
        dialog.show()
    }
}
