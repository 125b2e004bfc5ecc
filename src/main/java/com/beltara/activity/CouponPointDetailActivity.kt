/*
 * Page for the option balance details. It shows three balance titles, each named by
 * StringHelper.getBalanceName, and puts UserOptionBalanceDetailFragment under them. The fragment's
 * data reaches the header through setData on the static mActivity. That field is set in initView,
 * so it is filled before the fragment is added in initData.
 */
package com.beltara.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.beltara.fragment.UserOptionBalanceDetailFragment
import com.utils.ColorHelper
import com.utils.StringHelper

/* 期权明细: the user's totals above, the option logs below (UserOptionBalanceDetailFragment) */
class CouponPointDetailActivity : BaseActivity() {

    companion object {

        /**
         * Holds the most recently created instance; because it is lateinit, reading it before any
         * initView throws.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity: CouponPointDetailActivity

        fun startActivity(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, CouponPointDetailActivity::class.java))
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_coupon_point_detail
    }

    override fun initView() {
        mActivity = this
        setTitleLayoutColor(this, ColorHelper.getColor(this, R.color.white))
        // The title is the name of balance type "4" followed by 明细.
        findViewById<TextView>(R.id.centerText)?.text = "${StringHelper.getBalanceName(this, "4")}明细"
        findViewById<TextView>(R.id.exchangeBalanceTitleView)?.text = StringHelper.getBalanceName(this, "exchange_balance")
        findViewById<TextView>(R.id.scoreTitleView)?.text = StringHelper.getBalanceName(this, "score")
        findViewById<TextView>(R.id.qiquanTitleView)?.text = StringHelper.getBalanceName(this, "4")
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener { finish() }
    }

    override fun initData() {
        // Adds the fragment only when the container is empty, so a recreated activity keeps one
        // list rather than two.
        loadRootFragment(R.id.frameLayout, UserOptionBalanceDetailFragment())
    }

    /** Shows the three totals the option logs came with. */
    fun setData(exchangeBalance: String, score: String, qiquan: String) {
        findViewById<TextView>(R.id.exchangeBalanceView)?.text = exchangeBalance
        findViewById<TextView>(R.id.scoreView)?.text = score
        findViewById<TextView>(R.id.qiquanView)?.text = qiquan
    }
}
