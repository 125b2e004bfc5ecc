package com.belnelio.fragment

import android.os.Bundle
import com.base.fragment.TitleRootFragment

/**
 * Description: 会话详情 of chat chatId. The page's title bar shows the given title; only showBack "show" shows the back
 * button, which closes the page.
 */
class ChatGptChatRecordDetailsRootFragment : TitleRootFragment() {

    companion object {
        fun newInstance(showBack: String = "hide", title: String = "", chatId: String = ""): ChatGptChatRecordDetailsRootFragment {
            return ChatGptChatRecordDetailsRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", title)
                    putString("chatId", chatId)
                }
            }
        }
    }
}
