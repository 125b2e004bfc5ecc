package com.imagepicker

/**
 * Clicks in ImageShowPickerView; remainNum is how many more images may be added.
 */
interface ImageShowPickerListener {
    fun addOnClickListener(remainNum: Int)

    fun delOnClickListener(position: Int, remainNum: Int)

    fun picOnClickListener(list: List<ImageShowPickerBean>, position: Int, remainNum: Int)
}
