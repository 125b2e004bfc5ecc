/*
 * Tests the WeChat entry activities. WXEntryActivity.weChatBind, launchMiniProgram and
 * WXPayEntryActivity.weChatPay store a static weChatCallback and pass a request to the SDK. The
 * tests count those requests from the log lines the SDK writes when its app check fails. Each
 * onResp is then checked for the (code, message) it reports, the toast or text it shows, and that
 * the activity finishes. The packages' entry aliases are also checked to resolve to these classes.
 */
package com.yc0214.yunc.wxapi

import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.rongcloud.im.R
import cn.rongcloud.im.SealApp
import com.braratra.utils.X5Helper
import com.pay.bean.CommonWeChatPayBean
import com.pay.utils.WeChatCallback
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeChatTest {
    private val app = RuntimeEnvironment.getApplication()
    private val got = ArrayList<Pair<Int, String>>()
    /**
     * Records each reported (code, message) pair in got, in order.
     */
    private val callback = WeChatCallback { code, msg -> got.add(code to msg) }

    /** Requests that reached the SDK's sendReq (WeChat is not installed here, so it stops at the app check). */
    private fun sent() = ShadowLog.getLogs().count { it.msg.startsWith("sendReq failed") }

    @Test
    fun entryReportsLoginAndMiniProgramResults() {
        WXEntryActivity.weChatBind(app, "wx_test", callback)
        assertSame(callback, WXEntryActivity.weChatCallback)
        assertEquals(1, sent())
        val other = WeChatCallback { _, _ -> }
        WXEntryActivity.launchMiniProgram(app, "wx_test", "gh_test", "pages/index", other)
        // Each request replaces the stored callback, so only the latest caller hears the result.
        assertSame(other, WXEntryActivity.weChatCallback)
        assertEquals(2, sent())

        // Each response is paired with the single report it must produce, or with null when
        // nothing should be reported.
        val cases = listOf<Pair<BaseResp, Pair<Int, String>?>>(
            SendAuth.Resp().apply { errCode = ErrCode.ERR_OK; code = "C1" } to (1 to "C1"),
            SendAuth.Resp().apply { errCode = ErrCode.ERR_AUTH_DENIED } to (2 to "拒绝授权"),
            SendAuth.Resp().apply { errCode = ErrCode.ERR_USER_CANCEL } to (3 to "授权取消"),
            SendMessageToWX.Resp().apply { errCode = ErrCode.ERR_OK } to null,
            WXLaunchMiniProgram.Resp().apply { errCode = ErrCode.ERR_OK } to (1 to ""),
            WXLaunchMiniProgram.Resp().apply { errCode = ErrCode.ERR_USER_CANCEL } to (3 to ""),
            SendAuth.Resp().apply { errCode = ErrCode.ERR_COMM } to null,
        )
        for ((resp, expected) in cases) {
            // The callback is put back before each case, so every case reports to got whatever the
            // one before it did.
            WXEntryActivity.weChatCallback = callback
            got.clear()
            val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            activity.onResp(resp)
            // listOfNotNull turns a null expectation into an empty list, so a case that must
            // report nothing is checked as well.
            assertEquals(listOfNotNull(expected), got)
            assertTrue(activity.isFinishing)
        }
        assertTrue(listOf("授权成功", "拒绝授权", "授权取消", "分享成功").all { ShadowToast.showedToast(it) })
    }

    @Test
    fun weChatResultsUnderTheAppPackageReachTheEntryActivities() {
        for (cls in listOf(WXEntryActivity::class.java, WXPayEntryActivity::class.java)) {
            // WeChat addresses the activities as <package>.wxapi.<name>; these must resolve, as
            // exported aliases, to the real classes.
            val intent = Intent().setClassName(app.packageName, "${app.packageName}.wxapi.${cls.simpleName}")
            val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            assertEquals(cls.name, info.targetActivity)
            assertTrue(info.exported)
        }
    }

    @Test
    fun payResultShowsAndReportsTheOutcome() {
        WXPayEntryActivity.weChatPay(app, CommonWeChatPayBean().apply { appId = "wx_test"; prepayId = "p1" }, callback)
        assertSame(callback, WXPayEntryActivity.weChatCallback)
        assertEquals(1, sent())

        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        assertEquals("支付结果", activity.findViewById<TextView>(R.id.title).text)
        val message = activity.findViewById<TextView>(R.id.alert_message)
        // Codes 0, -2 and -1 are shown one after another on the same activity, and the text is
        // read after each.
        val shown = listOf(0, -2, -1).map { code ->
            activity.onResp(PayResp().apply { errCode = code })
            message.text.toString()
        }
        assertEquals(listOf("支付成功。", "支付失败：您取消了当前支付。", "支付失败：其他异常。"), shown)
        // The screen text and the reported message match, except for -1, where the report adds
        // "errCode:=" and the code.
        assertEquals(listOf(0 to "支付成功。", -2 to "支付失败：您取消了当前支付。", -1 to "支付失败：其他异常。errCode:=-1"), got)
        activity.findViewById<View>(R.id.okButton).performClick()
        assertTrue(activity.isFinishing)

        // a result that arrives with no callback set, as after a restart, is still shown
        WXPayEntryActivity.weChatCallback = null
        val restarted = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        restarted.onResp(PayResp().apply { errCode = 0 })
        assertEquals("支付成功。", restarted.findViewById<TextView>(R.id.alert_message).text.toString())
    }

    @Test
    fun x5StartsWithTheApp() {
        assertTrue(app is SealApp)
        // The test passes as long as initX5 returns without throwing on the app's SealApp
        // instance.
        X5Helper.initX5(app)
    }
}
