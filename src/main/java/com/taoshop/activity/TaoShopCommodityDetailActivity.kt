/*
 * Opens a commodity detail page. startActivity puts itemId in the intent under "item_id", initView
 * sets the fixed title, and setListener makes the back layout finish the page.
 */
package com.taoshop.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.activity.BaseActivity

/** 商品详情 of the commodity "item_id": a plain page with the title bar. */
class TaoShopCommodityDetailActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context?, itemId: String) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, TaoShopCommodityDetailActivity::class.java).putExtra("item_id", itemId))
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_tao_shop_commodity_detail

    override fun initView() {
        // The layout must contain centerText, or this call throws.
        findViewById<TextView>(R.id.centerText).text = "商品详情"
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
