/*
 * Requests runtime permissions without an onActivityResult override. For each request it registers
 * a one-off launcher, under its own key, in the activity's ActivityResultRegistry, and that
 * launcher removes itself once the system answers.
 */
package com.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks the system for permissions through the activity; answers at once when all are granted.
 */
object PermissionsHelper {

    /** Gets whether every asked permission was granted (Java passes a void lambda). */
    fun interface PermissionsCallback {
        fun onResult(isAllGranted: Boolean)
    }

    /**
     * Asks for camera plus external storage read and write; the Kotlin lambda is wrapped to fit
     * PermissionsCallback.
     */
    fun requestCameraExternalStoragePermission(activity: Activity?, callback: (Boolean) -> Unit) {
        getPermissions(activity, { callback(it) }, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun getPermissions(activity: Activity?, callback: PermissionsCallback, vararg permissions: String) {
        if (activity == null) return
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onResult(true)
            return
        }
        // Without a ComponentActivity there is no result registry, so any permission not yet
        // granted is reported as false without asking.
        if (activity !is ComponentActivity) {
            callback.onResult(false)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // System.nanoTime keeps the key different on each call, so one request does not replace
        // another's registration.
        launcher = activity.activityResultRegistry.register("PermissionsHelper" + System.nanoTime(),
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            // The launcher is unregistered from inside its own callback, since the var is set by
            // then; the result is true only when every asked permission came back granted.
            callback.onResult(permissions.all { result[it] == true })
        }
        launcher.launch(arrayOf(*permissions))
    }

    /**
     * Opens this app's details page in system settings, where the user can grant permissions by
     * hand.
     */
    fun gotoPermissionSettings(activity: Activity?) {
        activity?.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
    }
}
