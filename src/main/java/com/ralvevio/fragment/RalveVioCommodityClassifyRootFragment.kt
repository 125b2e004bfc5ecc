package com.ralvevio.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.showViews

/**
 * 积分商城商品分类: the title bar, with back shown (and closing the page) only when showBack is "show".
 */
class RalveVioCommodityClassifyRootFragment : BaseFragment() {

    private var getShowBack = ""

    companion object {
        fun newInstance(showBack: String): RalveVioCommodityClassifyRootFragment {
            val fragment = RalveVioCommodityClassifyRootFragment()
            fragment.arguments = Bundle().apply { putString("showBack", showBack) }
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.fragment_ralve_vio_root

    override fun initView() {
        getShowBack = arguments().getString("showBack", "")
        requireView().findViewById<TextView>(R.id.centerText).text = "商品分类"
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
