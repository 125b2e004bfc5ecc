/*
 * Opens a screen that shows a single EstimateScoreRecordRootFragment inside the shared
 * activity_common layout. startActivity packs showBack and type into intent extras. initData reads
 * them back, keeps an empty string for any extra that is missing or empty, and passes both values
 * to the fragment's newInstance.
 */
package com.galvinex.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.galvinex.fragment.EstimateScoreRecordRootFragment

/* 评估积分记录 */
class EstimateScoreRecordActivity : BaseActivity() {

    private var getShowBack = ""
    private var getType = ""

    companion object {

        /**
         * Holds the instance set by the most recent initView call. Because it is lateinit, reading
         * it before any initView has run throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity: EstimateScoreRecordActivity

        /**
         * With a null context no activity is started; showBack defaults to "show" and type to an
         * empty string.
         */
        fun startActivity(context: Context?, showBack: String = "show", type: String = "") {
            val intent = Intent(context, EstimateScoreRecordActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("type", type)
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
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            getType = intent.getStringExtra("type").toString()
        }
        loadRootFragment(R.id.frameLayout, EstimateScoreRecordRootFragment.newInstance(getShowBack, getType))
    }

    override fun setListener() {

    }

}
