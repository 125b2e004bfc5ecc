/*
 * Opens a screen whose content is a TotalReturnExchangeRecordRootFragment, configured with a
 * showBack value and a title. startActivity writes both to intent extras, and initData reads them
 * back, using empty strings when they are missing, before loading the fragment into frameLayout.
 */
package com.galvinex.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.galvinex.fragment.TotalReturnExchangeRecordRootFragment

class TotalReturnExchangeRecordActivity : BaseActivity() {

    private var getShowBack = ""
    private var getTitle = ""

    companion object {

        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity: TotalReturnExchangeRecordActivity

        /**
         * If the caller omits them, showBack defaults to "show" and title to "明细". With a null
         * context the call does nothing.
         */
        fun startActivity(context: Context?, showBack: String = "show", title: String = "明细") {
            val intent = Intent(context, TotalReturnExchangeRecordActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title").toString()
        }
        // The fragment only receives values that passed the emptiness checks above, so it never
        // receives null.
        loadRootFragment(R.id.frameLayout, TotalReturnExchangeRecordRootFragment.newInstance(getShowBack, getTitle))
    }

    override fun setListener() {

    }

}
