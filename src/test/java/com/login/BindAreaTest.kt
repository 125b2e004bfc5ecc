/*
 * Tests the area-binding screen: choosing an address through ChoiceAddressActivity, sending it to
 * the stub server and moving on to MainActivity, plus the refusal shown when no address is chosen.
 * The picker runs as a separate activity, and its result is handed back by hand with
 * receiveResult. The flow runs once with the back button shown and once with it hidden.
 */
package com.login

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.ListView
import android.widget.TextView
import cn.rongcloud.im.R
import com.address.activity.ChoiceAddressActivity
import com.login.activity.BindAreaActivity
import com.main.activity.MainActivity
import com.stubserver.AccountApi
import com.testsupport.useStubServer
import com.testsupport.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BindAreaTest {

    private fun open(showBack: String): BindAreaActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BindAreaActivity::class.java).putExtra("showBack", showBack)
        return Robolectric.buildActivity(BindAreaActivity::class.java, intent).setup().get()
    }

    @Test
    fun choosingAnAddressAndBindingIt() {
        useStubServer()
        for (showBack in listOf("show", "hide")) {
            // Clears the areas the stub has recorded, so each pass checks only its own binding.
            AccountApi.boundAreas.clear()
            val activity = open(showBack)
            // the back key never leaves the page
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            assertTrue(!activity.isFinishing)
            activity.findViewById<android.view.View>(R.id.addressRootLayout).performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(1001, request.requestCode)
            // province, city and county come from the server, one list after the other
            val choice = Robolectric.buildActivity(ChoiceAddressActivity::class.java, request.intent).setup().get()
            val list = choice.findViewById<ListView>(R.id.listView)
            for (name in listOf("广东省", "广州市", "天河区")) {
                // Each click loads the next level's list, so this polls until the list has rows
                // and the wanted name is among them.
                waitFor { list.adapter?.count ?: 0 > 0 && (0 until list.adapter.count).any { list.adapter.getItem(it) == name } }
                val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
                shadowOf(list).performItemClick(position)
            }
            assertTrue(choice.isFinishing)
            // Hands the picker's result code and intent to the waiting screen, as the system would
            // after the picker finishes.
            shadowOf(activity).receiveResult(request.intent, shadowOf(choice).resultCode, shadowOf(choice).resultIntent)
            assertEquals("广东省广州市天河区", activity.findViewById<TextView>(R.id.addressTextView).text.toString())
            // Draining the started-activity queue leaves only the intent started by the confirm
            // click for the check below.
            while (shadowOf(activity).nextStartedActivity != null) continue
            activity.findViewById<TextView>(R.id.confirmTextView).performClick()
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            assertArrayEquals(arrayOf("44", "4401", "440106"), AccountApi.boundAreas[""])
            // The screen finishes behind MainActivity only when the back button is shown; with
            // "hide" it stays open.
            assertEquals(showBack == "show", activity.isFinishing)
        }
    }

    @Test
    fun bindingWithoutAnAddressShowsTheRefusal() {
        useStubServer()
        val activity = open("show")
        activity.findViewById<TextView>(R.id.confirmTextView).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "请选择地址" }
        assertTrue(!activity.isFinishing && shadowOf(activity).nextStartedActivity == null)
        // No result was set, so the screen keeps the default canceled result code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
