package com.belnelio.fragment

import android.os.Bundle
import com.base.fragment.TitleRootFragment

/**
 * Description: ChatGpt 个人中心. The page's title bar shows the given title; only showBack "show" shows the back
 * button, which closes the page.
 */
class ChatGptMineRootFragment : TitleRootFragment() {

    companion object {
        fun newInstance(showBack: String = "hide", title: String = ""): ChatGptMineRootFragment {
            return ChatGptMineRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", title)
                }
            }
        }
    }
}
