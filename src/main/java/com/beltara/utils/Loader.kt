package com.beltara.utils

import android.content.Context
import android.widget.ImageView
import com.imagepicker.ImageLoaderInterface
import com.utils.GlideHelper

/**
 * The image loader of ImageShowPickerView: a cropped ImageView filled by Glide.
 */
class Loader : ImageLoaderInterface {
    override fun createImageView(context: Context): ImageView {
        return ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    }

    override fun displayImage(context: Context, path: String?, imageView: ImageView) {
        GlideHelper.loadImage(context, imageView, path)
    }
}
