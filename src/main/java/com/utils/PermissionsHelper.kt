package com.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionsHelper {

    /** Gets whether every asked permission was granted (a void lambda from Java). */
    fun interface PermissionsCallback {
        fun onResult(isAllGranted: Boolean)
    }

    private var requestCount = 0

    /** Camera and storage, as the picture pickers need them. */
    fun requestCameraExternalStoragePermission(activity: Activity?, callback: (Boolean) -> Unit) {
        getPermissions(activity, { callback(it) }, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Answers at once when all are granted; otherwise asks the system through the activity and answers
     * with its reply. A missing activity answers nothing.
     */
    fun getPermissions(activity: Activity?, callback: PermissionsCallback, vararg permissions: String) {
        if (activity == null) return
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onResult(true)
            return
        }
        if (activity !is ComponentActivity) {
            callback.onResult(false)
            return
        }
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "PermissionsHelper" + requestCount++, ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            callback.onResult(result.isNotEmpty() && result.values.all { it })
        }
        launcher.launch(arrayOf(*permissions))
    }

    /** Opens the app's page of the system settings, where permissions are turned on. */
    fun gotoPermissionSettings(activity: Activity?) {
        activity?.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
