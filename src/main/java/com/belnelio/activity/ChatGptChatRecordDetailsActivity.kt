/*
 * Shows one chat record's details. initData reads showBack, title and chatId from the Intent and
 * passes all three to ChatGptChatRecordDetailsRootFragment in activity_common. Companion
 * startActivity writes these extras.
 */
package com.belnelio.activity

import android.content.Context
import android.content.Intent

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.belnelio.fragment.ChatGptChatRecordDetailsRootFragment

/**
 * Description: 会话详情
 */
class ChatGptChatRecordDetailsActivity : BaseActivity() {

    private var showBack = ""
    private var pageTitle = ""
    /**
     * Id of the record to show; it stays "" when the extra is missing or empty, and the fragment
     * still receives it.
     */
    private var chatId = ""

    override fun initData() {
        if (!intent.getStringExtra("showBack").isNullOrEmpty()) {
            showBack = intent.getStringExtra("showBack").toString()
        }

        if (!intent.getStringExtra("title").isNullOrEmpty()) {
            pageTitle = intent.getStringExtra("title").toString()
        }

        if (!intent.getStringExtra("chatId").isNullOrEmpty()) {
            chatId = intent.getStringExtra("chatId").toString()
        }


        loadRootFragment(
            R.id.frameLayout,
            ChatGptChatRecordDetailsRootFragment.newInstance(showBack, pageTitle, chatId))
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
         * Defaults give the title "会话详情" and an empty chatId, so callers opening a specific record
         * must pass chatId; a null context launches nothing.
         */
        fun startActivity(
            context: Context?,
            showBack: String = "show",
            title: String = "会话详情",
            chatId: String = ""
        ) {
            val intent = Intent(context, ChatGptChatRecordDetailsActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)
            intent.putExtra("chatId", chatId)

            context?.startActivity(intent)
        }
    }
}
