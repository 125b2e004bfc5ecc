/*
 * Tests SearchHelper, which turns text copied to the clipboard into a commodity search. getSearch
 * reads the clip after a delay and empties it. MainActivity sends the copied text to StubServer
 * and shows the match in a dialog. getTextFromClipDialog fills that dialog from an AiSearchBean,
 * and its confirm button opens login or the commodity page, depending on whether a token is
 * stored. Time moves only when the main looper is idled.
 */
package com.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import cn.rongcloud.im.R
import com.login.activity.LoginActivity
import com.main.activity.MainActivity
import com.taoshop.activity.TaoShopCommodityDetailActivity
import com.viewmodel.bean.AiSearchBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.testsupport.useStubServer
import com.testsupport.waitFor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SearchHelperTest {
    /**
     * A fresh LoginActivity and clipboard service are made for each test instance, and so for each
     * test.
     */
    private val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Test
    fun getSearchReadsAndClearsTheClipboardAfter500ms() {
        val found = ArrayList<String>()
        clipboard.setPrimaryClip(ClipData.newPlainText("", "连衣裙 夏"))
        SearchHelper.getInstance().getSearch(activity) { found.add(it) }
        // There is nothing at 400 ms and the text arrives 100 ms later, so the read fires after
        // more than 400 ms and no later than 500 ms.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertTrue(found.isEmpty())
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf("连衣裙 夏"), found)
        // The clip is replaced by an empty text rather than removed, so primaryClip stays
        // non-null.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // an empty clipboard calls nothing
        SearchHelper.getInstance().getSearch(activity) { found.add(it) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, found.size)
    }

    @Test
    fun homePageSearchesTheCopiedTextOnTheServer() {
        useStubServer()
        clipboard.setPrimaryClip(ClipData.newPlainText("", "连衣裙"))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        // The dialog is only shown once the server's search answer has been handled.
        waitFor { ShadowDialog.getShownDialogs().isNotEmpty() }
        assertTrue(text(R.id.commodityTitleText).text.endsWith("夏季新款碎花连衣裙"))
        assertEquals("¥59.90", text(R.id.nowPriceText).text.toString())
        assertEquals("¥99.00", text(R.id.oldPriceText).text.toString())
        // A stored token makes confirm open the commodity page instead of login.
        home.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("token", "t1").commit()
        text(R.id.confirmTextView).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(TaoShopCommodityDetailActivity::class.java.name, started.component?.className)
        assertEquals("9001", started.getStringExtra("item_id"))
        // a text that matches nothing: the server's message and no dialog
        val shown = ShadowDialog.getShownDialogs().size
        clipboard.setPrimaryClip(ClipData.newPlainText("", "无线耳机"))
        // Pausing and resuming the activity is expected to make it read the clipboard again.
        controller.pause().resume()
        waitFor { ShadowToast.getTextOfLatestToast() == "未找到相关商品" }
        // The dialog count is unchanged, so a failed search shows only the server's message.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Builds a bean with fixed values; only share_show varies, and it decides whether the
     * return-price text shows.
     */
    private fun bean(shareShow: Int) = AiSearchBean().apply {
        title = "夏季连衣裙"; end_price = "59.9"; old_price = "99"; coupon_price = "40"
        share_show = shareShow; share_string = "分享赚3.2"; item_id = "9001"; item_type = "1"
    }

    /**
     * Reads views from the most recently shown dialog, so it always looks at the last dialog
     * opened.
     */
    private fun text(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun resultDialogShowsTheCommodityAndOpensItsPage() {
        SearchHelper.getInstance().getTextFromClipDialog(activity, bean(0))
        // share_show 0 hides the return-price text.
        assertEquals(View.GONE, text(R.id.returnPriceText).visibility)
        SearchHelper.getInstance().getTextFromClipDialog(activity, bean(1))
        assertTrue(text(R.id.commodityTitleText).text.endsWith("夏季连衣裙"))
        assertEquals("¥59.9", text(R.id.nowPriceText).text.toString())
        assertEquals("¥99", text(R.id.oldPriceText).text.toString())
        // The old price is drawn struck through.
        assertTrue(text(R.id.oldPriceText).paint.flags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("期权40", text(R.id.couponPriceText).text.toString())
        assertEquals(View.VISIBLE, text(R.id.returnPriceText).visibility)
        assertEquals("分享赚3.2", text(R.id.returnPriceText).text.toString())
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.commodityImageView))
        // no token: the login page
        text(R.id.confirmTextView).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // a stored token: the commodity's page
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("token", "t1").commit()
        SearchHelper.getInstance().getTextFromClipDialog(activity, bean(1))
        text(R.id.confirmTextView).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TaoShopCommodityDetailActivity::class.java.name, started.component?.className)
        assertEquals("9001", started.getStringExtra("item_id"))
        // Each confirm tap starts just one activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
