package com.ralvevio.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.showViews

/**
 * 商品详情 of item itemId (opened from "from"): the title bar with the given title, with back shown
 * (and closing the page) only when showBack is "show".
 */
class RalveVioCommodityDetailTwoRootFragment : BaseFragment() {

    private var getShowBack = ""
    private var getTitle = ""
    private var getItemId = ""
    private var getFrom = ""

    companion object {
        fun newInstance(showBack: String, title: String, itemId: String, from: String): RalveVioCommodityDetailTwoRootFragment {
            val fragment = RalveVioCommodityDetailTwoRootFragment()
            fragment.arguments = Bundle().apply {
                putString("showBack", showBack)
                putString("title", title)
                putString("itemId", itemId)
                putString("from", from)
            }
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.fragment_ralve_vio_root

    override fun initView() {
        getShowBack = arguments().getString("showBack", "")
        getTitle = arguments().getString("title", "")
        getItemId = arguments().getString("itemId", "")
        getFrom = arguments().getString("from", "")
        requireView().findViewById<TextView>(R.id.centerText).text = getTitle
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }
    }

    override fun initData() {
        if ("show" == getShowBack) {
            showViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        } else {
            goneViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        }
    }
}
