package com.ralvevio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.ralvevio.fragment.PointShopCommodityDetailTwoRootFragment

class PointShopCommodityDetailTwoActivity : BaseActivity() {

    /**
     * Starts as "show", so a missing or empty extra still yields "show".
     */
    private var getShowBack:String = "show"
    private var getTitle:String = ""
    private var getFrom:String = ""
    private var getItemId:String = ""

    override fun setListener() {
    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))){
            getShowBack = intent.getStringExtra("showBack").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))){
            getTitle = intent.getStringExtra("title").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("itemId"))){
            getItemId = intent.getStringExtra("itemId").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("from"))){
            getFrom = intent.getStringExtra("from").toString()
        }
        // The arguments go in the order showBack, title, itemId, from, which differs from the
        // startActivity parameter order (from before itemId).
        loadRootFragment(R.id.frameLayout, PointShopCommodityDetailTwoRootFragment.newInstance(getShowBack,getTitle,getItemId,getFrom))
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    companion object {
        /**
         * An empty from or itemId is put as "", skipped by the isEmpty checks, and reaches the
         * fragment as "".
         */
        fun startActivity(
            context: Context?,
            showBack:String = "show",
            title:String = "商品详情",
            from:String = "",
            itemId:String = "",
        ) {
            val intent = Intent(context, PointShopCommodityDetailTwoActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)
            intent.putExtra("from", from)
            intent.putExtra("itemId", itemId)
            context?.startActivity(intent)
        }
        
        /**
         * Reassigned in each initView, so it holds the most recent instance. Reading it before any
         * instance reaches initView throws.
         */
        lateinit var mActivity:PointShopCommodityDetailTwoActivity
    }

}
