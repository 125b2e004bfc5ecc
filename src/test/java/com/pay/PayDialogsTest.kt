/*
 * Exercises three pay dialogs hosted by a plain Activity: deduction choice, pay password entry and
 * withdrawal type. Each is opened through its helper with a callback and then found as the latest
 * dialog. The rows helper lays out the dialog's RecyclerView at a fixed size so row views exist to
 * click and read. The tests check which item the callback receives and whether the dialog closed.
 */
package com.pay

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.pay.bean.DeductionListBean
import com.pay.bean.WithdrawalTypeListBean
import com.pay.utils.DeductionChoiceDialogHelper
import com.pay.utils.InputPayPwdHelper
import com.pay.utils.WithdrawalTypeHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayDialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Idles the main looper after taking the dialog, so any work it posted while showing has run.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { ShadowLooper.idleMainLooper() }

    /**
     * RecyclerView rows exist only after layout, so this measures at 800 pixels wide and up to
     * 2000 tall, then lays out. Calling it again after a click lays out the updated rows.
     */
    private fun rows(d: Dialog): RecyclerView = d.findViewById<RecyclerView>(R.id.recyclerView).apply {
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 800, 2000)
    }

    /**
     * Reads only laid-out children, so rows must be called first.
     */
    private fun names(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.nameTextView).text.toString() }

    @Test
    fun deductionChoiceChecksOneAndReportsIt() {
        val a = DeductionListBean("score", "A", "1")
        val b = DeductionListBean("money", "B", "2")
        var got: DeductionListBean? = null
        DeductionChoiceDialogHelper.deductionChoiceDialog(activity, deductionList = listOf(a, b)) { got = it }
        val d = dialog()
        val rv = rows(d)
        // Two beans give three rows, the list plus an extra "暂不抵扣" row, and the first bean starts
        // checked.
        assertEquals(listOf("A", "B", "暂不抵扣"), names(rv))
        assertTrue(a.checked)
        rv.getChildAt(1).performClick()
        rows(d)
        // Clicking the second row moves the check to that row alone.
        assertEquals(listOf(false, true, false), (rv.adapter as com.pay.adapter.DeductionListAdapter).data.map { it.checked })
        d.findViewById<View>(R.id.confirmTextView).performClick()
        assertEquals(b, got)
        assertFalse(d.isShowing)
        got = null
        DeductionChoiceDialogHelper.deductionChoiceDialog(activity, deductionList = listOf(a, b)) { got = it }
        val cancelled = dialog()
        cancelled.findViewById<View>(R.id.cancelImageLayout).performClick()
        assertFalse(cancelled.isShowing)
        assertNull(got)

        DeductionChoiceDialogHelper.deductionChoiceDialog(activity) { got = it }
        val empty = dialog()
        // With no list there are no rows at all, yet confirm still hands the callback a bean.
        assertEquals(0, rows(empty).adapter!!.itemCount)
        empty.findViewById<View>(R.id.confirmTextView).performClick()
        assertEquals("", got!!.name)
    }

    @Test
    fun payPasswordIsTrimmedAndRequired() {
        var pwd: String? = null
        InputPayPwdHelper.inputPayPwd(activity) { pwd = it }
        val d = dialog()
        val input = d.findViewById<EditText>(R.id.inputPwdView)
        input.setText("   ")
        d.findViewById<View>(R.id.confirmTextView).performClick()
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast())
        // A password of only spaces is refused with a toast and leaves the dialog open. The value
        // passed on is trimmed.
        assertTrue(d.isShowing)
        assertNull(pwd)
        input.setText(" 123456 ")
        d.findViewById<View>(R.id.confirmTextView).performClick()
        assertEquals("123456", pwd)
        assertFalse(d.isShowing)

        pwd = null
        InputPayPwdHelper.inputPayPwd(activity) { pwd = it }
        val d2 = dialog()
        // opened twice, as by a double tap: each dialog's buttons close that dialog
        InputPayPwdHelper.inputPayPwd(activity) { pwd = it }
        val d3 = dialog()
        // Cancelling the first of two open dialogs leaves the second showing and reports nothing.
        d2.findViewById<View>(R.id.cancelImageLayout).performClick()
        assertFalse(d2.isShowing)
        assertTrue(d3.isShowing)
        assertNull(pwd)
    }

    @Test
    fun withdrawalTypeStartsWithBankCard() {
        var got: WithdrawalTypeListBean? = null
        WithdrawalTypeHelper.withdrawalType(activity, showAliPay = true, showWeChatPay = true) { got = it }
        val d = dialog()
        val rv = rows(d)
        assertEquals(listOf("银行卡", "支付宝", "微信"), names(rv))
        rv.getChildAt(2).performClick()
        d.findViewById<View>(R.id.confirmTextView).performClick()
        // The third row reports "wxpay".
        assertEquals("wxpay", got!!.withdrawalType)
        assertFalse(d.isShowing)

        got = null
        WithdrawalTypeHelper.withdrawalType(activity) { got = it }
        val d2 = dialog()
        assertEquals(listOf("银行卡"), names(rows(d2)))
        d2.findViewById<View>(R.id.cancelImageLayout).performClick()
        assertFalse(d2.isShowing)
        assertNull(got)
        WithdrawalTypeHelper.withdrawalType(activity) { got = it }
        dialog().findViewById<View>(R.id.confirmTextView).performClick()
        // Confirming without a pick reports the bank card, so that row starts selected.
        assertEquals("bank", got!!.withdrawalType)
    }
}
