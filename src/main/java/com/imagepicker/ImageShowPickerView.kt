/*
 * Draws a grid of thumbnails, oneLineShowNum to a row, with one "+" cell while there is room.
 * Every change goes through show(), which removes all views and builds the rows again from
 * dataList. Each rebuild therefore binds every cell to its current index. imageLoaderInterface
 * creates and fills the thumbnails, and pickerListener receives add, delete and image clicks
 * together with the number of slots still free. shownCount, set at the end of each show, marks
 * which images are new so that only those fade in.
 */
package com.imagepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.utils.ColorHelper

/**
 * A grid of picked images, oneLineShowNum a row: one thumbnail per image (with a delete mark when
 * showDel), then one "add" cell while there are fewer than MAX_NUM images. show() lays it out.
 */
class ImageShowPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        /**
         * The limit that decides whether the "+" cell appears and what remainNum reports.
         */
        const val MAX_NUM = 9
    }

    var imageLoaderInterface: ImageLoaderInterface? = null
    var pickerListener: ImageShowPickerListener? = null
    var showDel = false
    /** Newly added thumbnails fade in. */
    var showAnim = false
    /**
     * Changing this list directly takes effect only on the next show().
     */
    val dataList: MutableList<ImageShowPickerBean> = ArrayList()

    private var oneLineShowNum = 4
    /**
     * Images at or beyond this index count as newly added and fade in when showAnim is set.
     */
    private var shownCount = 0

    init {
        orientation = VERTICAL
    }

    fun setOneLineShowNum(num: Int) {
        // A value of 0 or below becomes 1, which keeps the row arithmetic in show() from dividing
        // by zero.
        oneLineShowNum = if (num > 0) num else 1
    }

    fun setNewData(list: List<ImageShowPickerBean>) {
        dataList.clear()
        dataList.addAll(list)
        // Resetting the count makes every image in the new set count as new.
        shownCount = 0
        show()
    }

    fun addData(list: List<ImageShowPickerBean>) {
        // Only as many images as there are free slots are added; for example, 7 held plus 4 given
        // keeps 2.
        dataList.addAll(list.take(MAX_NUM - dataList.size))
        show()
    }

    fun show() {
        removeAllViews()
        // Example: 5 images give 6 cells (5 thumbnails and "+"), while 9 images give 9 cells and
        // no "+".
        val cellCount = if (dataList.size < MAX_NUM) dataList.size + 1 else dataList.size
        // Each row is 100dp high, converted to pixels with the screen density.
        val cellHeight = (resources.displayMetrics.density * 100).toInt()
        var row: LinearLayout? = null
        for (index in 0 until cellCount) {
            // Example: with 4 a row, indexes 0, 4 and 8 each start a new row.
            if (index % oneLineShowNum == 0) {
                row = LinearLayout(context)
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, cellHeight))
            }
            val cell = if (index < dataList.size) imageCell(index) else addCell()
            // Weight 1 with zero width splits each row equally among its cells.
            row!!.addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { setMargins(4, 4, 4, 4) })
        }
        // empty cells keep the last row's cells as wide as the others
        for (index in cellCount until (cellCount + oneLineShowNum - 1) / oneLineShowNum * oneLineShowNum) {
            // Example: 6 cells with 4 a row round up to 8, so 2 blank cells pad the second row.
            row?.addView(View(context), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { setMargins(4, 4, 4, 4) })
        }
        // Set after all cells are built, so the fade check during this pass compares against the
        // previous count.
        shownCount = dataList.size
    }

    private fun imageCell(position: Int): View {
        val cell = FrameLayout(context)
        val imageView = imageLoaderInterface?.createImageView(context) ?: android.widget.ImageView(context)
        imageLoaderInterface?.displayImage(context, dataList[position].getImageShowPickerUrl(), imageView)
        imageView.setOnClickListener {
            // remainNum is the number of free slots, for example 9 - 3 = 6.
            pickerListener?.picOnClickListener(dataList, position, MAX_NUM - dataList.size)
        }
        cell.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        if (showDel) {
            val del = TextView(context).apply {
                text = "×"
                tag = "del"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(ColorHelper.getColor(context, R.color.main_color))
                setOnClickListener {
                    // show() rebuilds every cell, so the images after the removed one get their
                    // new positions for later clicks.
                    dataList.removeAt(position)
                    show()
                    // Called after the rebuild, so remainNum already counts the freed slot.
                    pickerListener?.delOnClickListener(position, MAX_NUM - dataList.size)
                }
            }
            val size = (resources.displayMetrics.density * 20).toInt()
            cell.addView(del, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
        }
        // Example: after 3 shown images, adding 2 fades in only positions 3 and 4.
        if (showAnim && position >= shownCount) {
            cell.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300 })
        }
        return cell
    }

    private fun addCell(): View {
        return TextView(context).apply {
            text = "+"
            tag = "add"
            textSize = 30f
            gravity = Gravity.CENTER
            setTextColor(ColorHelper.getColor(context, R.color.gray_9))
            setBackgroundColor(ColorHelper.getColor(context, R.color.gray_e))
            // Passes how many images may still be added, so the caller can limit its pick.
            setOnClickListener { pickerListener?.addOnClickListener(MAX_NUM - dataList.size) }
        }
    }
}
