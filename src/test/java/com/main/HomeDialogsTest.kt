/*
 * Checks two dialogs shown over a LoginActivity host: the pop-up notice, whose mode chooses
 * between a text layout and an image, and the test-version prompt. Each case reads the latest
 * dialog from ShadowDialog, checks its views, clicks a button and expects the dialog to close.
 */
package com.main

import android.view.View
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.bean.LayoutBean
import com.login.activity.LoginActivity
import com.main.utils.PopMsgDialogHelper
import com.main.utils.TestPromptDialogHelper
import com.utils.GlobalData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own host activity.
     */
    private val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun popDialogShowsTextOrImageAndEachButtonDismisses() {
        val width = GlobalData.getInstance().screenData.screenWidth
        assertTrue(width > 0)
        // Mode "0" is tried with both text buttons. "1" and an empty mode both take the image
        // branch, closed by the image or by its cancel layout.
        for ((mode, button) in listOf("0" to R.id.confirmBtn, "0" to R.id.cancelBtn, "1" to R.id.popImageView, "" to R.id.imageCancelLayout)) {
            PopMsgDialogHelper.popMsgDialog(activity, LayoutBean().apply { pop_mode = mode; title = "公告"; content = "五一放假" })
            val dialog = ShadowDialog.getLatestDialog()
            val text = dialog.findViewById<View>(R.id.textMsgLayout)
            val image = dialog.findViewById<View>(R.id.popImageView)
            if (mode == "0") {
                assertEquals(View.VISIBLE, text.visibility)
                assertEquals(View.GONE, image.visibility)
                assertEquals("公告", dialog.findViewById<TextView>(R.id.titleText).text.toString())
                assertEquals("五一放假", dialog.findViewById<TextView>(R.id.contentText).text.toString())
            } else {
                assertEquals(View.GONE, text.visibility)
                assertEquals(View.VISIBLE, image.visibility)
                assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.imageCancelLayout).visibility)
                // The image is 73% of the screen width, using integer division: a width of 1080
                // gives 1080 * 73 / 100 = 788.
                assertEquals(width * 73 / 100, image.layoutParams.width)
            }
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun testVersionPromptHasOnlyTheConfirmButton() {
        TestPromptDialogHelper.promptCommonDialog(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("测试版本", dialog.findViewById<TextView>(R.id.contentText).text.toString())
        // The prompt hides the cancel button, so the confirm button alone closes it.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cancelBtn).visibility)
        dialog.findViewById<View>(R.id.confirmBtn).performClick()
        assertFalse(dialog.isShowing)
    }
}
