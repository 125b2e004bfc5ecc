package com.torrilio.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.torrilio.demo.DownloadUtil
import com.torrilio.demo.MySplashView
import com.torrilio.demo.NativePageActivity
import com.torrilio.demo.TestPageActivity
import com.utils.LogHelper
import com.utils.ToastHelper
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IUniMP
import org.json.JSONObject
import java.io.File

/**
 * The app's way into the mini-program engine: opening mini programs, the capsule buttons, events,
 * version info and installing a downloaded wgt.
 */
object UniMPHelper {
    private const val TAG = "UniMPHelper==="

    /** The capsule's close button closes that mini program and drops it from the caches. */
    fun setCapsuleCloseButtonClickCallBack(context: Context?, caches: HashMap<String, IUniMP>) {
        DCUniMPSDK.getInstance().setCapsuleCloseButtonClickCallBack { appid ->
            LogHelper.i(TAG, "capsule close: $appid")
            caches.remove(appid)?.closeUniMP()
        }
    }

    /**
     * The capsule's "..." menu: "gotoNativePage" and "gotoTestPage" open the native pages; any other
     * item shows the page the cached mini program is on.
     */
    fun setDefMenuButtonClickCallBack(context: Context?, caches: HashMap<String, IUniMP>) {
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack { appid, id ->
            LogHelper.i(TAG, "menu: $appid $id")
            when (id) {
                "gotoNativePage" -> context?.startActivity(Intent(context, NativePageActivity::class.java))
                "gotoTestPage" -> context?.startActivity(Intent(context, TestPageActivity::class.java))
                else -> caches[appid]?.let { ToastHelper.shortToast(context, "当前页面：" + it.currentPageUrl) }
            }
        }
    }

    /** Events sent by a mini program are logged and answered. */
    fun setOnUniMPEventCallBack() {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack { appid, event, data, reply ->
            LogHelper.i(TAG, "event: $appid $event $data")
            reply?.invoke("收到消息")
        }
    }

    /**
     * Opens a mini program. type "1": its home page; "2": its home page behind MySplashView; "3": the
     * page at path; "4": its home page with arg1 and arg2 as extra data. The callback gets
     * {appId: instance}, or an empty map when the engine could not open it.
     */
    fun openMiniProgram(
        context: Context?,
        appId: String,
        type: String,
        path: String,
        arg1: String,
        arg2: String,
        callback: (HashMap<String, IUniMP>) -> Unit
    ): IUniMP? {
        val configuration = DCUniMPSDK.OpenConfiguration()
        when (type) {
            "2" -> configuration.splashClass = MySplashView::class.java
            "3" -> configuration.path = path
            "4" -> configuration.extraData = JSONObject().put("arg1", arg1).put("arg2", arg2)
        }
        return try {
            val uniMP = DCUniMPSDK.getInstance().openUniMP(context, appId, configuration)
            callback(hashMapOf(appId to uniMP))
            uniMP
        } catch (e: Exception) {
            LogHelper.i(TAG, "open $appId failed: ${e.message}")
            callback(HashMap())
            null
        }
    }

    /** The version info of an installed mini program (null when it is not there). */
    fun getAppVersionInfo(appId: String): JSONObject? {
        val info = DCUniMPSDK.getInstance().getAppVersionInfo(appId)
        LogHelper.i(TAG, "version of $appId: $info")
        return info
    }

    /** Downloads the wgt at url as fileName and installs it for appId. */
    fun upDateWgt(activity: Activity, url: String, fileName: String, appId: String, encryptKey: String) {
        DownloadUtil.get().download(activity, url, "unimp", fileName, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, file.path, encryptKey) { code, msg ->
                    LogHelper.i(TAG, "release $appId: $code $msg")
                    activity.runOnUiThread {
                        ToastHelper.shortToast(activity, if (code == 1) "更新成功" else "更新失败：$msg")
                    }
                }
            }

            override fun onDownloading(progress: Int) {
                LogHelper.i(TAG, "download $fileName: $progress%")
            }

            override fun onDownloadFailed() {
                activity.runOnUiThread { ToastHelper.shortToast(activity, "下载失败") }
            }
        })
    }
}
