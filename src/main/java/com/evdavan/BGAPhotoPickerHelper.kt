/*
 * Opens the BGA photo picker after asking for camera and storage permission. The picked photos
 * return to the calling activity's onActivityResult under requestCode. With the defaults the
 * picker allows one photo and offers the camera.
 */
package com.evdavan

import androidx.fragment.app.FragmentActivity

import com.utils.PermissionsHelper

import android.os.Environment

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity

import java.io.File

object BGAPhotoPickerHelper {
    fun photoPicker(
        activity: FragmentActivity?,
        maxChooseCount: Int = 1,
        requestCode: Int = 1,
        isTakePhoto: Boolean = true,
    ) {
        PermissionsHelper.requestCameraExternalStoragePermission(activity) {
            // If permission is refused, nothing is launched and the caller gets no result at all.
            if (it) {
                // Taken photos go to a MyTakePhoto folder under the external storage root; the
                // folder is only used when isTakePhoto is true.
                var file = File(Environment.getExternalStorageDirectory(), "MyTakePhoto")
                val photoPickerIntent =
                    BGAPhotoPickerActivity.IntentBuilder(activity) // 保存图片的目录，改成你自己要保存图片的目录。如果不传递该参数的话就没有拍照功能
                        .cameraFileDir(
                            if (!isTakePhoto) null else {
                                file
                            }
                        )
                        // 控制照片最大可选数，传1是代表单选
                        .maxChooseCount(maxChooseCount) // 当前已选中的照片 ArrayList<String>
                        .selectedPhotos(null)
                        .pauseOnScroll(false)
                        .build()
                // The result arrives under requestCode.
                if (activity != null) {
                    // The built intent is dropped when activity is null, so no picker appears in
                    // that case.
                    activity.startActivityForResult(photoPickerIntent, requestCode)
                }
            }
        }
    }
}
