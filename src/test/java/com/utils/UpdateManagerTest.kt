/*
 * Tests UpdateManager.updatePrompt. With no active network it only toasts and shows no dialog.
 * With true as the second argument the prompt can't be cancelled, and its cancel button finishes
 * the activity. Confirming a normal prompt downloads the APK from StubServer under a progress
 * dialog and then starts the package installer through the app's FileProvider. A failed download
 * closes the progress dialog and toasts.
 */
package com.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import cn.rongcloud.im.R
import com.login.activity.LoginActivity
import com.testsupport.useStubServer
import com.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {
    private val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun noNetworkToastsAndCancellingAForcedUpdateFinishes() {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the network can be put back for the second prompt.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        // Port 1 is never reached here, because the missing network stops the prompt first.
        UpdateManager(activity, "新版本", "http://127.0.0.1:1/app.apk").updatePrompt(activity, true)
        assertEquals("请先检查网络在重试", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(cm).setActiveNetworkInfo(network)
        UpdateManager(activity, "新版本", "http://127.0.0.1:1/app.apk").updatePrompt(activity, true)
        // The forced prompt can't be dismissed by back or by tapping outside; it can only be left
        // through its buttons.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelBtn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmDownloadsTheApkAndStartsItsInstall() {
        val port = useStubServer()
        // Granted so the install intent can be started after the download.
        shadowOf(activity.application).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES)
        UpdateManager(activity, "修复已知问题", "http://127.0.0.1:$port/download/app.apk").updatePrompt(activity, false)
        val notice = ShadowDialog.getLatestDialog()
        assertEquals("修复已知问题", notice.findViewById<TextView>(R.id.contentText).text.toString())
        notice.findViewById<View>(R.id.confirmBtn).performClick()
        assertFalse(notice.isShowing)
        val download = ShadowDialog.getLatestDialog()
        val bar = download.findViewById<ProgressBar>(R.id.progress)
        // The progress dialog closes when the download ends; the bar has then reached at least 99.
        waitFor { !download.isShowing }
        assertTrue(bar.progress >= 99)
        // The APK is expected at download/app_apk.apk under external storage, holding all 20000
        // bytes served.
        assertEquals(20000, File(Environment.getExternalStorageDirectory(), "download/app_apk.apk").length())
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer gets a content URI from the app's FileProvider authority and a read grant
        // for it.
        assertEquals("cn.rongcloud.im.FileProvider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // a download that fails closes the progress dialog and says so
        UpdateManager(activity, "修复已知问题", "http://127.0.0.1:1/app.apk").updatePrompt(activity, false)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBtn).performClick()
        val failed = ShadowDialog.getLatestDialog()
        waitFor { !failed.isShowing }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
    }
}
