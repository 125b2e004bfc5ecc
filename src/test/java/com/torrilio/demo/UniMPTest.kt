/*
 * Checks the mini-program demo. UniMPMainActivity's buttons open mini-programs through the
 * DCUniMPSDK singleton and keep them in mUniMPCaches. DownloadUtil and UniMPHelper save and
 * install a downloaded wgt package. MySplashView and the native pages build their views, and
 * MusicService's binder returns its service. The SDK instance is shared across tests, so its
 * recording lists are cleared whenever a test instance is created; the download test runs a JDK
 * HttpServer that @After stops.
 */
package com.torrilio.demo

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.sun.net.httpserver.HttpServer
import com.test.MusicService
import com.testsupport.waitFor
import com.torrilio.utils.UniMPHelper
import io.dcloud.feature.sdk.DCUniMPSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UniMPTest {
    /**
     * JUnit makes a new instance for each test, so this clears the singleton's recorded opens,
     * closes, installs and version queries before every test.
     */
    private val engine = DCUniMPSDK.getInstance().apply { opened.clear(); closed.clear(); installed.clear(); versionAsked.clear() }
    private var server: HttpServer? = null

    @After
    fun stop() { server?.stop(0) }

    @Test
    fun buttonsOpenMiniProgramsIntoTheCache() {
        val activity = Robolectric.buildActivity(UniMPMainActivity::class.java).setup().get()
        for (id in listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button6, R.id.button7, R.id.button8)) activity.findViewById<View>(id).performClick()
        // Each recorded open is a list holding the app id, then its OpenConfiguration; it is
        // flattened to "id path extraData splashClass" so one string compares all four, and an
        // empty path gives two spaces in a row.
        val opened = engine.opened.map { val c = it[1] as DCUniMPSDK.OpenConfiguration; "${it[0]} ${c.path} ${c.extraData} ${c.splashClass?.simpleName}" }
        assertEquals(listOf("__UNI__4138A06  {} null", "__UNI__A090651  {\"arg1\":\"111\",\"arg2\":\"222\"} null",
            "__UNI__F743940 pages/tabBar/extUI/extUI?aaa=123&bbb=456 {} null", "__UNI__B61D13B  {} MySplashView",
            "__UNI__B61D13B pages/sample/send-event {} null", "__UNI__B61D13B pages/sample/ext-module {} null"), opened)
        // There are four keys, even though __UNI__B61D13B was opened three times, so a repeated
        // open reuses its cache entry.
        assertEquals(setOf("__UNI__4138A06", "__UNI__A090651", "__UNI__F743940", "__UNI__B61D13B"), activity.mUniMPCaches.keys)

        activity.findViewById<View>(R.id.button4).performClick()
        // Nothing is closed at 4900 ms and one app is closed at 5000 ms, so button4's delayed
        // close fires after more than 4900 ms and no later than 5000 ms.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS)
        assertEquals(listOf<String>(), engine.closed)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf("__UNI__F743940"), engine.closed)
        activity.findViewById<View>(R.id.button5).performClick()
        // button5 asks for the version of the mini-program that was closed before.
        assertEquals(listOf("__UNI__F743940"), engine.versionAsked)

        // A capsule close is recorded by the engine and also removes that app from mUniMPCaches.
        engine.clickCapsuleClose("__UNI__4138A06")
        assertEquals(listOf("__UNI__F743940", "__UNI__4138A06"), engine.closed)
        assertTrue("__UNI__4138A06" !in activity.mUniMPCaches)
        engine.clickMenuButton("__UNI__F743940", "more")
        assertEquals("当前页面：pages/component/view/view", ShadowToast.getTextOfLatestToast())
        // The "gotoTestPage" menu item starts TestPageActivity, and the "more" item toasts the
        // current page.
        engine.clickMenuButton("__UNI__F743940", "gotoTestPage")
        assertEquals(TestPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wgtIsDownloadedAndInstalled() {
        // 5000 bytes counting 0, 1, 2 … and wrapping as bytes, so a short or cut-off file shows up
        // in the length check.
        val body = ByteArray(5000) { it.toByte() }
        // Port 0 lets the system choose a free port, which is read back from address.port below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/app.wgt") { it.sendResponseHeaders(200, body.size.toLong()); it.responseBody.use { o -> o.write(body) } }
            start()
        }
        val base = "http://127.0.0.1:${server!!.address.port}/"
        val progress = ArrayList<Int>()
        var result: Any? = null
        val listener = object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) { result = file }
            override fun onDownloading(p: Int) { progress.add(p) }
            override fun onDownloadFailed() { result = "failed" }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DownloadUtil.get().download(activity, base + "app.wgt", "test", "a.wgt", listener)
        waitFor { result != null }
        assertEquals(5000L, (result as File).length())
        // Progress is reported as a percentage, and the last call is 100.
        assertEquals(100, progress.last())

        UniMPHelper.upDateWgt(activity, base + "app.wgt", "__UNI__D69A068.wgt", "__UNI__D69A068", "")
        waitFor { ShadowToast.getTextOfLatestToast() == "更新成功" }
        // upDateWgt downloads the package and then hands it to the engine, which records the
        // installed file's path under the app id.
        assertEquals(5000L, File(engine.installed["__UNI__D69A068"]!!).length())

        // an error status, and a save folder that can't be made, are failed downloads
        for ((url, dir) in listOf("missing.wgt" to "test", "app.wgt" to "test/a.wgt/sub")) {
            result = null
            DownloadUtil.get().download(activity, base + url, dir, "c.wgt", listener)
            waitFor { result != null }
            assertEquals("failed", result)
        }

        // the server can't be reached
        server!!.stop(0)
        result = null
        DownloadUtil.get().download(activity, base + "app.wgt", "test", "b.wgt", listener)
        waitFor { result != null }
        assertEquals("failed", result)
    }

    @Test
    fun splashViewAndNativePages() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val splash = MySplashView()
        // The splash view is a FrameLayout with a blue background, and its first child shows the
        // app id it was given.
        val view = splash.getSplashView(activity, "__UNI__X", "", "") as FrameLayout
        assertEquals(Color.BLUE, (view.background as ColorDrawable).color)
        assertEquals("__UNI__X", (view.getChildAt(0) as TextView).text)
        val container = FrameLayout(activity).apply { addView(view) }
        // Closing the splash removes its view from the container it was placed in.
        splash.onCloseSplash(container)
        assertEquals(0, container.childCount)

        for ((page, label) in listOf(NativePageActivity::class.java to "我是原生页面", TestPageActivity::class.java to "textPage")) {
            // Each native page's content root must have a TextView with the page's label as its
            // first child.
            val root = Robolectric.buildActivity(page).setup().get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            assertEquals(label, (root.getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun musicServiceBinderGivesTheService() {
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        // The binder returned by onBind must give back the very same service instance.
        val binder = service.onBind(Intent(service, MusicService::class.java)) as MusicService.MusicBinder
        assertSame(service, binder.service)
    }
}
