package com.belnelio.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.showViews
import com.utils.ColorHelper
import com.utils.LogHelper

/**
 * Description: 畅聊会员. The page's title bar shows the given title; only showBack "show" shows the back
 * button, which closes the page.
 */
class ChatGptChatMemberRootFragment : BaseFragment() {

    private val showBack by lazy { arguments().getString("showBack") ?: "hide" }
    private val pageTitle by lazy { arguments().getString("title") ?: "" }

    companion object {
        /**
         * The instance whose view was made last; the activity hands it its results. Reading it before
         * any initView throws, because it is lateinit.
         */
        lateinit var mFragment: ChatGptChatMemberRootFragment

        fun newInstance(showBack: String = "hide", title: String = ""): ChatGptChatMemberRootFragment {
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            val fragment = ChatGptChatMemberRootFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_chat_gpt
    }

    override fun initView() {
        mFragment = this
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

    /** Results that come back to the page; the page starts nothing yet, so they are only logged. */
    fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogHelper.i("ChatGptChatMemberRootFragment===", "myActivityResult===requestCode===$requestCode===resultCode===$resultCode")
    }
}
