package com.ralvevio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.ralvevio.fragment.PointShopClassifyListRootFragment

/**
 * 积分商城分类列表
 */
class PointShopClassifyListActivity : BaseActivity(){

    /**
     * Defaults to "show", so a missing or empty extra keeps the back button.
     */
    private var getShowBack = "show"

    override fun initView() {
        mActivity = this
    }

    companion object{

        /**
         * Holds the most recent instance; reading it before any instance has run initView throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mActivity: PointShopClassifyListActivity

        fun startActivity(context: Context?, showBack:String = "show") {
            val intent = Intent(context, PointShopClassifyListActivity::class.java)
            intent.putExtra("showBack", showBack)
            context?.startActivity(intent)
        }
    }

    override fun setListener() {

    }

    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))){
            getShowBack = intent.getStringExtra("showBack").toString()
        }

        // The back-button choice is passed on to the root fragment.
        loadRootFragment(R.id.frameLayout, PointShopClassifyListRootFragment.newInstance(getShowBack))
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }
}
