/*
 * Hosts ChatGptRootFragment in the shared activity_common layout and passes it a back-button flag,
 * a title and a starting position read from the launching Intent. Companion startActivity builds
 * that Intent under the same keys.
 */
package com.belnelio.activity

import android.content.Context
import android.content.Intent

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.belnelio.fragment.ChatGptRootFragment

class ChatGptActivity: BaseActivity() {


    /**
     * Starting position forwarded to the root fragment; it is 0 when the extra is absent.
     */
    private var currentPosition: Int = 0
    private var showBack = ""
    private var pageTitle = ""

    override fun initData() {
        // getStringExtra returns null for a missing key, and the guard keeps the default "" for
        // both null and empty, so the fragment never receives null.
        if (!intent.getStringExtra("showBack").isNullOrEmpty()) {
            showBack = intent.getStringExtra("showBack").toString()
        }

        if (!intent.getStringExtra("title").isNullOrEmpty()) {
            pageTitle = intent.getStringExtra("title").toString()
        }


        currentPosition = intent.getIntExtra("currentPosition", 0)
        loadRootFragment(R.id.frameLayout, ChatGptRootFragment.newInstance(showBack,pageTitle,currentPosition))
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
         * With no arguments the extras are "show", "ChatGpt AI" and 0; a null context starts
         * nothing.
         */
        fun startActivity(context: Context?, showBack: String = "show", title:String = "ChatGpt AI", currentPosition: Int = 0) {
            val intent = Intent(context, ChatGptActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)
            intent.putExtra("currentPosition", currentPosition)
            context?.startActivity(intent)
        }
    }
}
