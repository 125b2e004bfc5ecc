/*
 * Starts the app from MainActivity and prints what each list entry opens. It then checks three
 * shared pieces: the top-level main function's output, NetworkInfoUtil against a shadowed
 * ConnectivityManager, and HttpHelper's parsing of list, object and error replies from the stub
 * server. Item is the Serializable type that HttpHelper is asked to parse reply data into.
 */
package com.main

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import cn.rongcloud.im.SealApp
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner
import com.main.activity.MainActivity
import com.stubserver.StubServer
import com.testsupport.useStubServer
import com.testsupport.waitFor
import com.utils.NetworkInfoUtil
import com.utils.StringHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Target type for parsed replies; the test expects name to be filled from each object's "name".
 */
class Item : Serializable {
    var name: String = ""
}

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** The start command: opens MainActivity, prints the texts on the screen, and opens each entry. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun launcherOpensEveryEntry() {
        println("server stand-in on port " + useStubServer())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(cn.rongcloud.im.R.id.listView)
        println("MainActivity: " + activity.findViewById<TextView>(cn.rongcloud.im.R.id.centerText).text)
        activity.entries.forEachIndexed { index, entry ->
            println("  entry: " + entry.first)
            // Empties the started-activity queue, so the read after the click sees only what this
            // entry started.
            while (shadowOf(activity).nextStartedActivity != null) continue
            shadowOf(list).performItemClick(index)
            val started = shadowOf(activity).nextStartedActivity
            // An entry either starts an activity, which is built from its intent and set up, or
            // shows a dialog. Only a dialog that is still showing counts, so a dialog dismissed
            // for an earlier entry is not mistaken for this one.
            val shown = started?.let {
                Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get().window.decorView
            } ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            assertTrue(entry.first, shown != null)
            // Runs the main looper and sleeps in short steps, so replies from the stub server can
            // reach the screen before its texts are printed.
            repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
            println("    " + texts(shown!!).joinToString(" | "))
            ShadowDialog.getLatestDialog()?.dismiss()
        }
    }

    /**
     * Walks the view tree depth first. It skips any view that is not VISIBLE along with its
     * children, and drops blank texts; subclasses such as EditText and Button count as TextView.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun testKtMainPrintsOneOrTwo() {
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out))
        // The finally block restores System.out even if main throws, so later output still reaches
        // the console.
        try { main() } finally { System.setOut(old) }
        assertTrue(out.toString().trim() in setOf("1", "2"))
    }

    @Test
    fun networkInfoUtilReadsTheAppsConnectivity() {
        val cm = SealApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // With an active Wi-Fi network the util reports available and Wi-Fi but not 3G. With no
        // active network the status check is false.
        assertTrue(NetworkInfoUtil.isAvailable() && NetworkInfoUtil.isWifi())
        assertFalse(NetworkInfoUtil.is3G())
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(NetworkInfoUtil.checkNetWorkStatus())
    }

    @Test
    fun httpHelperParsesListsObjectsAndErrors() {
        useStubServer()
        StubServer.route("api/test/list") { StubServer.ok("ok", listOf(mapOf("name" to "a"), mapOf("name" to "b"))) }
        // This route echoes the posted name, so the "x" sent below comes back as the item's name.
        StubServer.route("api/test/one") { StubServer.ok("ok", mapOf("name" to it.get("name"))) }
        StubServer.route("api/test/bad") { StubServer.fail(400, "bad input") }
        val context = RuntimeEnvironment.getApplication()
        val results = HashMap<String, HttpResult<*>>()
        for (api in listOf("list", "one", "bad")) {
            HttpHelper.post(context, StringHelper.getHomeUrl(context) + "api/test/$api", hashMapOf("name" to "x"),
                Item::class.java, object : INetListenner<IBaseModel> {
                    override fun onResult(t: IBaseModel) { results[api] = t as HttpResult<*> }
                })
        }
        // Polls until all three callbacks have stored a result.
        waitFor { results.size == 3 }
        // A list reply is parsed into an ArrayList of Item and an object reply into one Item. The
        // error reply keeps the stub's code and message.
        val list = results["list"]!!.data as ArrayList<*>
        assertEquals(listOf("a", "b"), list.map { (it as Item).name })
        assertEquals("x", (results["one"]!!.data as Item).name)
        assertEquals(200, results["one"]!!.errcode)
        assertEquals(400, results["bad"]!!.errcode)
        assertEquals("bad input", results["bad"]!!.errmsg)
    }
}
