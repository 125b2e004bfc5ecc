/*
 * Drives the point shop refund screens under Robolectric against StubServer. One test fills in and
 * submits a refund application with two uploaded photos. The other opens the refund detail screen
 * for three orders in different refund states and closes the one still pending. Both tests call
 * useStubServer first so the app's home_url points at the local server, and they seed
 * ShopApi.orders before the activity starts. Server answers are handled on the main looper, so
 * every check that follows a request goes through waitFor.
 */
package com.ralvevio

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import cn.rongcloud.im.R
import com.beltara.bean.ImagePickerBean
import com.evdavan.BGAPhotoPickerHelper
import com.imagepicker.ImageShowPickerView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.ralvevio.activity.PointShopApplyRefundActivity
import com.ralvevio.activity.PointShopRefundDetailActivity
import com.stubserver.ShopApi
import com.stubserver.StubServer
import com.testsupport.useStubServer
import com.testsupport.waitFor
import com.utils.StringHelper
import com.utils.YMTimeHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** PictureSelector ignores a second open within 600 ms of the (test) clock: let it open. */
fun allowPictureSelector() {
    // Reflection sets the static last-click time to an hour before zero, so the test clock's
    // current time is well over 600 ms later and the next open is not dropped as a double click.
    Class.forName("com.luck.picture.lib.utils.DoubleUtils").getDeclaredField("lastClickTime")
        .apply { isAccessible = true }.setLong(null, -3600_000L)
}

/**
 * Grants camera and both storage permissions on the shadow application, so permission checks made
 * in the test process report them as granted.
 */
fun grantCameraStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

@RunWith(RobolectricTestRunner::class)
class PointShopRefundTest {

    // Puts each pair on the start intent as a string extra, in order, so a repeated key keeps its
    // last value; it then runs the activity through setup (create, start, resume) and returns the
    // live instance.
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls)
            .apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    @Test
    fun applyRefundWithPhotos() {
        useStubServer()
        grantCameraStorage()
        // Clears the status so the check after the rejected submit can show that it stayed empty.
        ShopApi.orders["1001"]!!.refundStatus = ""
        val a = open(PointShopApplyRefundActivity::class.java, "showBack" to "show", "orderId" to "1001")
        val price = a.findViewById<EditText>(R.id.inputPriceView)
        assertEquals("0", price.text.toString())

        a.findViewById<TextView>(R.id.reasonTextView).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Clicks the second entry (index 1) of the reason dialog's list; the reason view must then
        // show that entry's text.
        shadowOf(ShadowDialog.getLatestDialog().findViewById<ListView>(android.R.id.list)).performItemClick(1)
        assertEquals("商品质量问题", a.findViewById<TextView>(R.id.reasonTextView).text.toString())

        // one photo from the BGA picker (request code 1), one from PictureSelector via the "add" cell
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        BGAPhotoPickerHelper.photoPicker(a)
        val bga = shadowOf(a).nextStartedActivityForResult
        // The BGA picker is started with request code 1, and the result below is routed back under
        // that code.
        assertEquals(1, bga.requestCode)
        // Hands back the BGA picker's result as if the temp file had been chosen;
        // EXTRA_SELECTED_PHOTOS carries the list of chosen paths.
        shadowOf(a).receiveResult(bga.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", arrayListOf(photo.path)))
        val picker = a.findViewById<ImageShowPickerView>(R.id.imageShowPickerView)
        // Polled, not checked at once, because the picker row appears only after work that
        // finishes on the main looper.
        waitFor { picker.dataList.size == 1 }
        allowPictureSelector()
        picker.findViewWithTag<View>("add").performClick()
        // Calls PictureSelector's result listener directly with one LocalMedia for the same file,
        // in place of a choice from the gallery.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = photo.path }))
        waitFor { picker.dataList.size == 2 }
        val home = StringHelper.getHomeUrl(a)
        val urls = picker.dataList.map { (it as ImagePickerBean).url }
        // Each picker URL, with the home URL prefix removed, must be a key of StubServer.files
        // that holds the bytes 1, 2, 3, which shows that both photos reached the server.
        urls.forEach { assertArrayEquals(byteArrayOf(1, 2, 3), StubServer.files[it.removePrefix(home)]) }

        price.setText("")
        a.findViewById<TextView>(R.id.confirmTextView).performClick()
        assertEquals("请输入退款金额", ShadowToast.getTextOfLatestToast())
        // The empty amount was refused before anything was sent, since the order's refund status
        // is still empty.
        assertEquals("", ShopApi.orders["1001"]!!.refundStatus)
        price.setText("10")
        a.findViewById<EditText>(R.id.inputContentView).setText("坏了")
        a.findViewById<TextView>(R.id.confirmTextView).performClick()
        // The activity finishes only after the server accepts the application.
        waitFor { a.isFinishing }
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast())
        val order = ShopApi.orders["1001"]!!
        // refundImages is each uploaded path with a leading comma, joined with no separator: for
        // paths p1 and p2 it is ",p1,p2".
        assertEquals(listOf("refunding", "商品质量问题", "10", "坏了", urls.joinToString("") { "," + it.removePrefix(home) }),
            listOf(order.refundStatus, order.refundMsg, order.refundPrice, order.refundContent, order.refundImages))
    }

    @Test
    fun refundDetailPerStatusAndClosing() {
        useStubServer()
        ShopApi.orders["1002"]!!.refundStatus = "refunding"
        // Waits until the title is non-empty before any field is read.
        fun detail(orderId: String): PointShopRefundDetailActivity {
            val a = open(PointShopRefundDetailActivity::class.java, "orderId" to orderId)
            waitFor { a.findViewById<TextView>(R.id.titleTextView).text.isNotEmpty() }
            return a
        }
        fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
        fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

        val refunded = detail("1003")
        assertEquals("退款成功", text(refunded, R.id.titleTextView))
        // The three flags are, in order, the account block, the refund-time block and the close
        // button; a refunded order hides only the close button.
        assertEquals(listOf(true, true, false), listOf(R.id.accountRootLayout, R.id.refundTimeLayout, R.id.closeReturnBtn).map { shown(refunded, it) })
        // Both times are compared through YMTimeHelper.timeYMDHMS rather than as literal text, so
        // the expected strings use the same formatting as the screen; the price shows two
        // decimals.
        assertEquals(listOf("张三", "退款时间", YMTimeHelper.timeYMDHMS("1700086400"), "商品质量问题", "¥30.00", YMTimeHelper.timeYMDHMS("1700000000")),
            listOf(R.id.accountTextView, R.id.refundTimeTitleView, R.id.refundTimeView, R.id.reasonTextView, R.id.priceTextView, R.id.applyTimeView).map { text(refunded, it) })

        val reject = detail("1004")
        assertEquals("退款失败", text(reject, R.id.titleTextView))
        // A rejected refund's title is drawn in main_color.
        assertEquals(reject.getColor(R.color.main_color), reject.findViewById<TextView>(R.id.titleTextView).currentTextColor)
        assertEquals("处理时间", text(reject, R.id.refundTimeTitleView))
        assertEquals(listOf(false, true, false), listOf(R.id.accountRootLayout, R.id.refundTimeLayout, R.id.closeReturnBtn).map { shown(reject, it) })

        val refunding = detail("1002")
        // A pending refund shows the account and the close button but no refund time.
        assertEquals(listOf(true, false, true), listOf(R.id.accountRootLayout, R.id.refundTimeLayout, R.id.closeReturnBtn).map { shown(refunding, it) })
        assertEquals("¥50.00", text(refunding, R.id.priceTextView))
        refunding.findViewById<Button>(R.id.closeReturnBtn).performClick()
        waitFor { refunding.isFinishing }
        assertEquals("退款已关闭", ShadowToast.getTextOfLatestToast())
        // Closing changes the stored order on the server, not just the screen.
        assertEquals("closed", ShopApi.orders["1002"]!!.refundStatus)
    }
}
