/*
 * Shows the chat history list by loading ChatGptChatRecordListRootFragment into activity_common
 * with the showBack and title extras from its Intent. Companion startActivity builds that Intent.
 */
package com.belnelio.activity

import android.content.Context
import android.content.Intent

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.belnelio.fragment.ChatGptChatRecordListRootFragment

/**
 * Description: 历史会话
 */
class ChatGptChatRecordListActivity : BaseActivity() {

    private var showBack = ""
    private var pageTitle = ""

    override fun initData() {
        // Missing or empty extras keep the "" defaults instead of passing null on to the fragment.
        if (!intent.getStringExtra("showBack").isNullOrEmpty()) {
            showBack = intent.getStringExtra("showBack").toString()
        }

        if (!intent.getStringExtra("title").isNullOrEmpty()) {
            pageTitle = intent.getStringExtra("title").toString()
        }


        loadRootFragment(R.id.frameLayout, ChatGptChatRecordListRootFragment.newInstance(showBack, pageTitle))
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun initView() {

    }

    override fun setListener() {

    }

    companion object {
        /**
         * Default title is "历史会话"; if context is null, nothing starts.
         */
        fun startActivity(
            context: Context?,
            showBack: String = "show",
            title: String = "历史会话"
        ) {
            val intent = Intent(context, ChatGptChatRecordListActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)

            context?.startActivity(intent)
        }
    }
}
