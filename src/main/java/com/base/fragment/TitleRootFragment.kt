package com.base.fragment

import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.ext.goneViews
import com.ext.showViews
import com.utils.ColorHelper

/**
 * A page under the shared title bar: the "title" argument on the bar, and the back button shown (closing
 * the page) only when the "showBack" argument is "show".
 */
open class TitleRootFragment : BaseFragment() {

    private val showBack by lazy { arguments().getString("showBack") ?: "hide" }
    private val pageTitle by lazy { arguments().getString("title") ?: "" }

    override fun getLayout(): Int = R.layout.fragment_title_root

    override fun initView() {
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == showBack) mBaseActivity().finish()
        }
    }

    override fun initData() {
        if ("show" == showBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
            showViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        } else {
            goneViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        }
        requireView().findViewById<TextView>(R.id.centerText)?.text = pageTitle
    }
}
