/*
 * Builds a titled screen with three record tabs, shown through a ViewPager2 and a tab layout.
 * newInstance stores the back-button mode and title as arguments, which are read lazily when first
 * needed. A mode of exactly "show" makes the back layout visible, turns the title bar white and
 * lets a click finish the activity; any other value hides it. Tab labels are balance names fetched
 * in initView, so initView must run before initData or the tabs get empty labels.
 */
package com.galvinex.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.initMyViewPager
import com.ext.showViews
import com.utils.ColorHelper
import com.utils.StringHelper

//  累计收益明细
class TotalReturnExchangeRecordRootFragment : BaseFragment() {

    companion object {
        /**
         * Points at the latest instance that ran initView; reading it before any instance has done
         * so throws UninitializedPropertyAccessException.
         */
        lateinit var mFragment: TotalReturnExchangeRecordRootFragment
        fun newInstance(
            showBack: String = "hide",
            title: String = "明细"
        ): TotalReturnExchangeRecordRootFragment {
            val fragment = TotalReturnExchangeRecordRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A missing key falls back to "hide", matching the newInstance default.
     */
    private val getShowBack: String by lazy {
        arguments().getString("showBack") ?: "hide"
    }

    private val getTitle: String by lazy {
        arguments().getString("title") ?: "明细"
    }

    /**
     * Both lists are paired by index: the label at position i titles the fragment at position i.
     */
    private val titleDataList = ArrayList<String>()
    private val fragmentsList = ArrayList<Fragment>()

    private var getScoreName = ""
    private var getMoneyName = ""
    private var getExchangeBalanceName = ""

    override fun initView() {
        mFragment = this

        getScoreName = StringHelper.getBalanceName(mBaseActivity(), "score")
        getMoneyName = StringHelper.getBalanceName(mBaseActivity(), "money")
        getExchangeBalanceName = StringHelper.getBalanceName(mBaseActivity(), "exchange_balance")

    }

    override fun setListener() {

        val backLayout = requireView().findViewById<LinearLayout>(R.id.backLayout)
        // The listener is attached in every mode, but it only finishes the activity when the mode
        // is "show".
        backLayout?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }

    }

    override fun initData() {
        // 返回按钮显隐
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), com.kc.openset.R.color.white))
            showViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        } else {
            goneViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        }

        // 中间标题
        val centerText = requireView().findViewById<TextView>(R.id.centerText)
        centerText?.text = getTitle

        initTabLayout()
    }

    /**
     * Both lists are cleared before refilling, so calling initData again does not add duplicate
     * tabs.
     */
    private fun initTabLayout() {
        // 标题集合
        titleDataList.clear()

        // 积分
        titleDataList.add(getScoreName)
        // 余额
        titleDataList.add(getExchangeBalanceName)
        // 贡献值
        titleDataList.add(getMoneyName)

        // fragment集合
        fragmentsList.clear()
        // This order matches the labels above: score, exchange balance, then money.
        fragmentsList.add(TotalReturnScoreRecordFragment())
        fragmentsList.add(TotalReturnExchangeBalanceRecordFragment())
        fragmentsList.add(TotalReturnMoneyRecordFragment())

        // offscreenPageLimit 3 is at least the page count, so all three child fragments stay alive
        // while swiping.
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.initMyViewPager(
            mBaseActivity(),
            requireView().findViewById(R.id.viewPager),
            requireView().findViewById(R.id.tabLayout),
            titleDataList,
            fragmentsList,
            offscreenPageLimit = 3,
        )
    }

    override fun getLayout(): Int {
        return R.layout.activity_total_return_exchange_record
    }


}
