package com.ralvevio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.ralvevio.fragment.PointShopCommodityClassifyRootFragment

class PointShopCommodityClassifyActivity : BaseActivity() {

    private var getShowBack:String = ""

    override fun setListener() {
    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        // A missing or empty "showBack" extra leaves the field at "", not "show"; the fragment
        // then receives "".
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))){
            getShowBack = intent.getStringExtra("showBack").toString()
        }
        loadRootFragment(R.id.frameLayout, PointShopCommodityClassifyRootFragment.newInstance(getShowBack))
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    companion object {
        fun startActivity(
            context: Context?,
            showBack:String = "show",
        ) {
            val intent = Intent(context, PointShopCommodityClassifyActivity::class.java)
            intent.putExtra("showBack", showBack)
            context?.startActivity(intent)
        }
        
        /**
         * Reassigned in each initView, so it holds the most recent instance. Reading it before any
         * instance reaches initView throws UninitializedPropertyAccessException.
         */
        lateinit var mActivity:PointShopCommodityClassifyActivity
    }

}
