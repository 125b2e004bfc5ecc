/*
 * Robolectric tests of the bank card pages against a stub server. BankApi.cards holds the server's
 * cards, and the tests compare the screens with it and see it change after add, edit and delete.
 * Pages are opened the way the app opens them: a starter runs on a bare host activity, and the
 * activity it asked for is then built.
 */
package com.bank

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.bank.activity.BankCardListActivity
import com.bank.activity.EditBankCardActivity
import com.bank.adapter.BankCardListAdapter
import com.bank.bean.BankCardListBean
import com.stubserver.BankApi
import com.testsupport.useStubServer
import com.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BankCardTest {

    @Before
    fun setUp() {
        // Runs before every test, so each one has the stub server in use and the bank endpoints
        // registered.
        useStubServer()
        BankApi.register()
    }

    /** What the starter asks for, started from a plain activity. */
    private fun started(start: (Activity) -> Unit): Intent {
        // A bare Activity is enough to run a starter; the Intent it started is read back from its
        // shadow instead of being launched.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return shadowOf(host).nextStartedActivity
    }

    /**
     * Builds the activity class named by the intent's component and passes that intent, so the
     * page reads the starter's extras.
     */
    private fun <T : Activity> open(intent: Intent): T =
        @Suppress("UNCHECKED_CAST")
        (Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get())

    /** The list's card rows, laid out. */
    private fun rows(list: Activity): List<View> {
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates no view holders until it is measured and laid out, so a fixed box
        // of 1080 by 4000 px gives room for the rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        // itemCount - 1 leaves out the footer: with 3 cards plus the footer, itemCount is 4 and
        // positions 0 to 2 are mapped.
        return (0 until rv.adapter!!.itemCount - 1).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun openList(): BankCardListActivity {
        val list = open<BankCardListActivity>(started { BankCardListActivity.startActivity(it) })
        // Waits until the rows match a non-empty server list, so no test runs on a blank list.
        waitFor { rows(list).size == BankApi.cards.size && BankApi.cards.isNotEmpty() }
        return list
    }

    @Test
    fun listShowsTheServersCardsAndFooterOpensAdd() {
        val list = openList()
        assertEquals(BankApi.cards.map { it["bankname"] + it["bankcardno"] },
            rows(list).map { text(it, R.id.bankNameView) + text(it, R.id.bankCardView) })
        list.findViewById<View>(R.id.addRootLayout).performClick()
        val add = shadowOf(list).nextStartedActivity
        assertEquals(EditBankCardActivity::class.java.name, add.component!!.className)
        // The add page learns its mode from the extra type = "add".
        assertEquals("add", add.getStringExtra("type"))
    }

    @Test
    fun addRefusesEmptyFieldsThenStoresAndTheListReloads() {
        val list = openList()
        list.findViewById<View>(R.id.addRootLayout).performClick()
        val addIntent = shadowOf(list).nextStartedActivity
        val edit = open<EditBankCardActivity>(addIntent)
        val before = BankApi.cards.size
        edit.findViewById<EditText>(R.id.inputNiceName).setText("王五")
        edit.findViewById<View>(R.id.confirmTextView).performClick()
        // Nothing is awaited here, so the looper is idled a few times to let the validation and
        // the toast run.
        repeat(5) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        // Only a nickname was filled in, so validation stops at the missing bank name and the
        // server list stays the same size.
        assertEquals("请输入开户银行", ShadowToast.getTextOfLatestToast())
        assertEquals(before, BankApi.cards.size)

        edit.findViewById<EditText>(R.id.inputBankName).setText("农业银行")
        edit.findViewById<EditText>(R.id.inputBankCard).setText("6228480000000000001")
        edit.findViewById<View>(R.id.confirmTextView).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "添加成功" }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertTrue(edit.isFinishing)

        // Robolectric delivers no result by itself, so RESULT_OK is handed to the list; the reload
        // is proved when the new card number appears.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, Intent())
        waitFor { rows(list).any { text(it, R.id.bankCardView) == "6228480000000000001" } }
        assertEquals(BankApi.cards.size, rows(list).size)
    }

    @Test
    fun editIsPrefilledAndSavesOnTheServer() {
        val list = openList()
        val id = BankApi.cards[0]["id"]
        rows(list)[0].performClick()
        // A row click opens a prompt, and its left button leads to the edit page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelBtn).performClick() // 去编辑
        val edit = open<EditBankCardActivity>(shadowOf(list).nextStartedActivity)
        assertEquals(BankApi.cards[0]["bankname"], edit.findViewById<EditText>(R.id.inputBankName).text.toString())
        assertEquals(BankApi.cards[0]["bankcardno"], edit.findViewById<EditText>(R.id.inputBankCard).text.toString())
        edit.findViewById<EditText>(R.id.inputBankName).setText("交通银行")
        edit.findViewById<View>(R.id.confirmTextView).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // The change is checked on the server list, on the card found by the id taken before
        // editing.
        assertEquals("交通银行", BankApi.cards.first { it["id"] == id }["bankname"])
    }

    @Test
    fun manageTogglesMarksAndDeletesTheChosenCards() {
        val list = openList()
        val data = (list.findViewById<RecyclerView>(R.id.recyclerView).adapter as BankCardListAdapter).data
        assertTrue(data.size >= 3)
        val rightText = list.findViewById<TextView>(R.id.rightText)
        assertEquals("管理", rightText.text.toString())
        list.findViewById<View>(R.id.rightLayout).performClick()
        assertEquals("删除", rightText.text.toString())
        assertTrue(rows(list).all { it.findViewById<View>(R.id.choiceImageView).visibility == View.VISIBLE })
        // Rows 0 and 1 are tapped once and row 2 twice; a second tap unmarks the row, so the marks
        // end as true, true, false.
        for (position in listOf(0, 1, 2, 2)) rows(list)[position].performClick()
        assertEquals(listOf(true, true, false), data.take(3).map { it.choiceState })
        val gone = data.take(2).map { it.id }
        // In manage mode the same button deletes the marked cards, and afterwards its label goes
        // back to 管理.
        list.findViewById<View>(R.id.rightLayout).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        waitFor { rows(list).size == BankApi.cards.size }
        assertFalse(BankApi.cards.any { it["id"] in gone })
        assertEquals("管理", rightText.text.toString())
    }

    @Test
    fun choosingACardReturnsIt() {
        val list = openList()
        rows(list)[0].performClick()
        // Picking the card finishes the list with RESULT_OK and the card as the bankCardListBean
        // extra.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBtn).performClick() // 选择账号
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        val bean = shadowOf(list).resultIntent.getSerializableExtra("bankCardListBean") as BankCardListBean
        assertEquals(BankApi.cards[0]["id"], bean.id)
        assertTrue(list.isFinishing)
    }
}
