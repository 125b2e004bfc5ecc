/*
 * Asks for camera and storage permission, then opens an image-only gallery picker and passes the
 * real paths of the chosen files to the caller's callback.
 */
package com.quasarel

import androidx.fragment.app.FragmentActivity
import com.utils.LogHelper
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.utils.PermissionsHelper

object PictureSelectorHelper {
    /**
     * maxChooseCount caps how many images can be picked and defaults to one; if permission is
     * refused, nothing opens and callBack is never called.
     */
    fun photoPicker(activity: FragmentActivity?, maxChooseCount: Int = 1,callBack: (List<String>) -> Unit) {
        PermissionsHelper.requestCameraExternalStoragePermission(activity) {
            if (it) {
                PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(maxChooseCount)
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        override fun onResult(result: ArrayList<LocalMedia?>?) {
                            val urls = arrayListOf<String>()
                            // Each realPath is logged and added in the order the picker returns
                            // the items.
                            for (i in result!!.indices) {
                                LogHelper.i("PictureSelectorHelper===","===realPath==="+result[i]?.realPath)
                                urls.add(result[i]?.realPath!!)
                            }
                            callBack.invoke(urls)
                        }

                        // Cancelling does nothing, so callBack is not invoked in that case.
                        override fun onCancel() {

                        }
                    })
            }
        }

    }
}
