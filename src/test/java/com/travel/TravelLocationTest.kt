/*
 * Follows the choice of a place from end to end. The main list's entry starts
 * TravelLocationActivity for a result with request code 1000. The picker loads its groups from
 * StubServer, and a tap on a city finishes it with that city's locationId. Feeding the result back
 * to MainActivity makes it show the city's name. The result is passed by hand with receiveResult,
 * because the two activities are separate Robolectric instances.
 */
package com.travel

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.main.activity.MainActivity
import com.testsupport.useStubServer
import com.testsupport.waitFor
import com.travel.activity.TravelLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TravelLocationTest {

    @Test
    fun choosingAPlaceShowsItOnTheTravelPage() {
        useStubServer()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<ListView>(R.id.listView)
        // The row is found by its label in main.entries rather than by a fixed index.
        shadowOf(list).performItemClick(main.entries.indexOfFirst { it.first == "旅游选择地点" })
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(1000, request.requestCode)
        val picker = Robolectric.buildActivity(TravelLocationActivity::class.java, request.intent).setup().get()
        val groups = picker.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { groups.adapter?.itemCount == 2 }
        // Measure and layout are run by hand so the RecyclerView creates its child views; without
        // them getChildAt returns null.
        groups.measure(0, 0); groups.layout(0, 0, 1080, 1920)
        // The cities are a nested RecyclerView inside the second group's row.
        val places = groups.getChildAt(1).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("广州", "桂林"), (0 until places.childCount).map {
            places.getChildAt(it).findViewById<TextView>(R.id.cityText).text.toString() })
        // Tapping the second city finishes the picker at once with locationId "3".
        places.getChildAt(1).performClick()
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("3", result.getStringExtra("locationId"))
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals("桂林", main.findViewById<TextView>(R.id.locationText).text.toString())
    }
}
