package com.belnelio.fragment

import android.os.Bundle
import com.base.fragment.TitleRootFragment

/**
 * Description: 历史会话. The page's title bar shows the given title; only showBack "show" shows the back
 * button, which closes the page.
 */
class ChatGptChatRecordListRootFragment : TitleRootFragment() {

    companion object {
        fun newInstance(showBack: String = "hide", title: String = ""): ChatGptChatRecordListRootFragment {
            return ChatGptChatRecordListRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", title)
                }
            }
        }
    }
}
