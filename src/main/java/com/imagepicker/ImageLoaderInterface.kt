package com.imagepicker

import android.content.Context
import android.widget.ImageView

/**
 * How ImageShowPickerView makes and fills its thumbnails.
 */
interface ImageLoaderInterface {
    fun createImageView(context: Context): ImageView

    fun displayImage(context: Context, path: String?, imageView: ImageView)
}
