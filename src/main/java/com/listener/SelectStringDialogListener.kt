package com.listener

/**
 * The position of the text chosen in a selection dialog.
 */
interface SelectStringDialogListener {
    fun selectedPosition(position: Int)
}
