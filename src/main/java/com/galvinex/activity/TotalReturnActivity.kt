/*
 * Opens a screen whose only content is a TotalReturnRootFragment placed in the frameLayout of the
 * activity_common layout. startActivity puts the values into the "showBack" and "title" intent
 * extras, and initData reads them back and passes them to the fragment.
 */
package com.galvinex.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.galvinex.fragment.TotalReturnRootFragment

class TotalReturnActivity : BaseActivity() {

    private var getShowBack = ""
    private var getTitle = ""

    companion object {

        /**
         * Set in initView; until then it is uninitialised and throws on access. Each new instance
         * overwrites it.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity: TotalReturnActivity

        fun startActivity(context: Context?, showBack: String = "show", title: String = "") {
            val intent = Intent(context, TotalReturnActivity::class.java)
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
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty extra leaves the field
        // at "". The toString call only runs when the value is non-null.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title").toString()
        }
        loadRootFragment(R.id.frameLayout, TotalReturnRootFragment.newInstance(getShowBack, getTitle))
    }

    override fun setListener() {

    }

}
