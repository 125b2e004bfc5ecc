package com.belnelio.fragment

import android.os.Bundle
import com.base.fragment.TitleRootFragment

/**
 * Description: ChatGpt AI, opened on tab currentPosition. The page's title bar shows the given title;
 * only showBack "show" shows the back button, which closes the page.
 */
class ChatGptRootFragment : TitleRootFragment() {

    companion object {
        fun newInstance(showBack: String = "hide", title: String = "", currentPosition: Int = 0): ChatGptRootFragment {
            return ChatGptRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", title)
                    putInt("currentPosition", currentPosition)
                }
            }
        }
    }
}
