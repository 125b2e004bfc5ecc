package com.testsupport

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.stubserver.StubServer
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts the server stand-in on 127.0.0.1 and points the app's home_url setting at it. */
fun useStubServer(): Int {
    val port = StubServer.start(0)
    RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        .edit().putString("home_url", "http://127.0.0.1:$port/").commit()
    return port
}

/** Runs the main looper, its clock moving on, until the condition holds (answers of the server arrive on it). */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out")
}
