package com.belnelio.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.showViews
import com.utils.ColorHelper

/**
 * Description: ChatGpt AI 对话. The page's title bar shows the given title; only showBack "show" shows the back
 * button, which closes the page.
 */
class ChatGptChatRootFragment : BaseFragment() {

    private val showBack by lazy { arguments().getString("showBack") ?: "hide" }
    private val pageTitle by lazy { arguments().getString("title") ?: "" }

    companion object {
        fun newInstance(showBack: String = "hide", title: String = ""): ChatGptChatRootFragment {
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            val fragment = ChatGptChatRootFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_chat_gpt
    }

    override fun initView() {
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == showBack) mBaseActivity().finish()
        }
    }

    override fun initData() {
        if ("show" == showBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
            showViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        } else {
            goneViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        }
        requireView().findViewById<TextView>(R.id.centerText)?.text = pageTitle
    }
}
