package com.belnelio.fragment

import android.content.Intent
import android.os.Bundle
import com.base.fragment.TitleRootFragment
import com.utils.LogHelper

/**
 * Description: 畅聊会员. The page's title bar shows the given title; only showBack "show" shows the back
 * button, which closes the page.
 */
class ChatGptChatMemberRootFragment : TitleRootFragment() {

    companion object {
        /**
         * The instance whose view was made last; the activity hands it its results. Reading it before
         * any initView throws, because it is lateinit.
         */
        lateinit var mFragment: ChatGptChatMemberRootFragment

        fun newInstance(showBack: String = "hide", title: String = ""): ChatGptChatMemberRootFragment {
            return ChatGptChatMemberRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", title)
                }
            }
        }
    }

    override fun initView() {
        mFragment = this
    }

    /** Results that come back to the page; the page starts nothing yet, so they are only logged. */
    fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogHelper.i("ChatGptChatMemberRootFragment===", "myActivityResult===requestCode===$requestCode===resultCode===$resultCode")
    }
}
