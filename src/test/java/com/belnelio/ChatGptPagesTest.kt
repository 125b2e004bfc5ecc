/*
 * Robolectric checks of the ChatGpt pages. Each page is opened through its own static starter from
 * a bare host activity, and then its title and back button are checked. Another test shows that a
 * result delivered to the member page reaches its fragment, which it confirms through the log.
 */
package com.belnelio

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.rongcloud.im.R
import com.belnelio.activity.ChatGptActivity
import com.belnelio.activity.ChatGptChatActivity
import com.belnelio.activity.ChatGptChatMemberActivity
import com.belnelio.activity.ChatGptChatRecordDetailsActivity
import com.belnelio.activity.ChatGptChatRecordListActivity
import com.belnelio.activity.ChatGptMineActivity
import com.belnelio.fragment.ChatGptChatMemberRootFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ChatGptPagesTest {

    /** Starts a page through its own starter and opens what it asked for. */
    private fun open(start: (Activity) -> Unit): FragmentActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // The starter's intent is read back and used to build the class it names, so extras such
        // as chatId or showBack reach the page.
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun pagesOpenWithTheirTitlesAndBackFinishes() {
        // Each pair holds the title expected on centerText and the starter for that page.
        val pages = listOf<Pair<String, (Activity) -> Unit>>(
            "ChatGpt AI" to { ChatGptActivity.startActivity(it, currentPosition = 1) },
            "ChatGpt AI" to { ChatGptChatActivity.startActivity(it) },
            "个人中心" to { ChatGptMineActivity.startActivity(it) },
            "历史会话" to { ChatGptChatRecordListActivity.startActivity(it) },
            "会话详情" to { ChatGptChatRecordDetailsActivity.startActivity(it, chatId = "42") },
            "畅聊会员" to { ChatGptChatMemberActivity.startActivity(it) },
        )
        for ((title, start) in pages) {
            val page = open(start)
            assertEquals(title, page.findViewById<TextView>(R.id.centerText).text.toString())
            val back = page.findViewById<View>(R.id.backLayout)
            assertEquals(View.VISIBLE, back.visibility)
            back.performClick()
            // The title is the assertion message, so a failure names the page that did not finish.
            assertTrue(title, page.isFinishing)
        }
        // showBack = "hide" hides the back button and title replaces the default, so here tapping
        // back leaves the page open.
        val hidden = open { ChatGptMineActivity.startActivity(it, showBack = "hide", title = "我的") }
        assertEquals("我的", hidden.findViewById<TextView>(R.id.centerText).text.toString())
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.backLayout).visibility)
        hidden.findViewById<View>(R.id.backLayout).performClick()
        assertFalse(hidden.isFinishing)
    }

    @Test
    fun aResultReachesTheMemberPagesFragment() {
        // Clears earlier logs, so only lines from this test are searched.
        ShadowLog.clear()
        val page = open { ChatGptChatMemberActivity.startActivity(it) }
        assertSame(page.supportFragmentManager.findFragmentById(R.id.frameLayout), ChatGptChatMemberRootFragment.mFragment)
        val request = Intent(page, Activity::class.java)
        // The request is started from the page itself, so its shadow can deliver the result back
        // to that same page.
        page.startActivityForResult(request, 1002)
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, Intent())
        // Finding requestCode===1002 under this tag shows that the page passed the result on to
        // the fragment.
        assertTrue(ShadowLog.getLogsForTag("ChatGptChatMemberRootFragment===").any { "requestCode===1002" in it.msg })
    }
}
