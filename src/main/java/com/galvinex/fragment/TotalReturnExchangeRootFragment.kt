/*
 * Runs a two-tab exchange screen: one tab turns a chosen score package into exchange balance, the
 * other turns a typed exchange-balance amount into money. Loading is a chain. initData refreshes
 * the user's balances, then asks TotalReturnViewModel for the scale, and that observer stores the
 * rates and package list, trims the list with setMoreState and opens the first tab. Tab switches,
 * row taps and input edits each write shared fields (exchangeType, id, currentScore,
 * currentExchangeBalance) and then call setServiceCharge to redraw the fee. The confirm button
 * reads those fields to send one of two ViewModel requests, whose observers toast the server
 * message and may close the page.
 */
package com.galvinex.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.inVisibleViews
import com.ext.initRecyclerView
import com.ext.showViews
import com.galvinex.activity.TotalReturnExchangeRecordActivity
import com.galvinex.adapter.TotalReturnExchangeListAdapter
import com.galvinex.bean.TotalReturnScaleBean
import com.galvinex.bean.TotalReturnScaleListBean
import com.galvinex.viewmodel.TotalReturnViewModel
import com.utils.ColorHelper
import com.utils.DataRefreshHelper
import com.utils.StringHelper
import com.utils.ToastHelper
import com.utils.getDouble
import com.utils.reservedDecimal

class TotalReturnExchangeRootFragment : BaseFragment() {
    /**
     * Only the value "show" matters: it shows the back button, gives the title bar a white colour,
     * and lets back taps and successful exchanges finish the activity. Any other value, including
     * the default "hide", hides the back button.
     */
    private val showBack: String by lazy {
        arguments().getString("showBack") ?: "hide"
    }
    private val title: String by lazy {
        arguments().getString("title") ?: "兑换"
    }
    companion object {
        /**
         * Packs both arguments into a Bundle so they are still there when the fragment is
         * recreated; the lazy fields above read them back with the same keys and defaults.
         */
        fun newInstance(showBack:String ="hide",title:String="兑换") = TotalReturnExchangeRootFragment().apply {
            val args = Bundle()
            args.putString("showBack", showBack)
            args.putString("title", title)
            arguments = args
        }

        /**
         * Assigned in initView, so reading it before any instance has run initView throws
         * UninitializedPropertyAccessException; afterwards it holds the instance that ran initView
         * last.
         */
        lateinit var mFragment: TotalReturnExchangeRootFragment
    }

    /**
     * Is "score" for the first tab and "exchangeBalance" for the second, and is changed only by
     * setTabLayoutState; it picks both the fee formula and the request sent on confirm.
     */
    private var exchangeType: String = "score"
    private var scoreName: String = ""
    private var moneyName: String = ""
    private var exchangeBalanceName: String = ""

    /**
     * Used as plain multipliers on the amount, and stay 0.0 until the scale response arrives, so
     * any fee shown before then is zero.
     */
    private var scoreRate: Double = 0.0
    private var exchangeBalanceRate: Double = 0.0

    private var userScore: String = ""
    private var userExchangeBalance: String = ""
    private var scoreCount: String = ""
    /**
     * Id and score of the selected package, written by a row tap or by the first-row
     * auto-selection in setMoreState, and sent on confirm in score mode.
     */
    private var id: String = ""
    private var currentScore: String = "0"
    /**
     * Raw text of the amount field, or "0" when it is empty, so the fee maths always has a number
     * string to parse.
     */
    private var currentExchangeBalance: String = "0"
    private var showMore: Boolean = false

    /**
     * dataList is the same instance handed to the adapter, so it must be changed in place
     * (clear/add) and followed by notifyDataSetChanged, never replaced; allDataList keeps the full
     * server list it is cut from.
     */
    private var dataList:ArrayList<TotalReturnScaleListBean> = ArrayList()
    private var allDataList:ArrayList<TotalReturnScaleListBean> = ArrayList()

    private var mAdapter: TotalReturnExchangeListAdapter? = null
    private var totalReturnViewModel: TotalReturnViewModel? = null

    override fun getLayout(): Int {
        return R.layout.activity_total_return_exchange
    }

    override fun initView() {
        mFragment = this
        scoreName = StringHelper.getBalanceName(mBaseActivity(),"score")
        moneyName = StringHelper.getBalanceName(mBaseActivity(),"money")
        exchangeBalanceName = StringHelper.getBalanceName(mBaseActivity(),"exchange_balance")

        // Builds every label from the display names looked up above for the three balance types,
        // so the wording follows whatever names StringHelper returns.
        requireView().findViewById<TextView>(R.id.scoreExchangeView)?.text = "${scoreName}换$exchangeBalanceName"
        requireView().findViewById<TextView>(R.id.exchangeBalanceExchangeView)?.text = "${exchangeBalanceName}换$moneyName"
        requireView().findViewById<TextView>(R.id.choiceScoreName)?.text = "选择兑换${scoreName}"
        requireView().findViewById<TextView>(R.id.choiceScoreExchangeName)?.text = "兑换为${exchangeBalanceName}"
        requireView().findViewById<TextView>(R.id.exchangeBalanceNumberTitle)?.text = "兑换${exchangeBalanceName}数额"
        requireView().findViewById<EditText>(R.id.inputNumberView)?.hint = "请输入需要兑换${exchangeBalanceName}的额度"
        requireView().findViewById<TextView>(R.id.finalMoneyTitleView)?.text = "到账$moneyName"

        requireView().findViewById<TextView>(R.id.moreTextView)?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == showBack) {
                mBaseActivity().finish()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.rightLayout)?.setOnClickListener {
            TotalReturnExchangeRecordActivity.startActivity(mBaseActivity())
        }

        requireView().findViewById<LinearLayout>(R.id.scoreExchangeLayout)?.setOnClickListener {
            //积分兑换
            setTabLayoutState(0)
        }

        requireView().findViewById<LinearLayout>(R.id.exchangeBalanceExchangeLayout)?.setOnClickListener {
            //兑换余额兑换
            setTabLayoutState(1)
        }

        requireView().findViewById<TextView>(R.id.moreTextView)?.setOnClickListener {
            // Works as a toggle: while the link reads "收起" (the list is expanded) a tap sets
            // showMore to false and collapses it, and any other text expands it.
            showMore = "收起" != requireView().findViewById<TextView>(R.id.moreTextView)?.text.toString()
            setMoreState()
        }

        requireView().findViewById<EditText>(R.id.inputNumberView)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // An empty field is mapped to "0" so clearing the input resets the fee and final
                // amount to zero instead of keeping the last value.
                currentExchangeBalance = if (editable.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.inputNumberView)?.text.toString()
                } else {
                    "0"
                }
                setServiceCharge()
            }
        })

        requireView().findViewById<TextView>(R.id.confirmTextView)?.setOnClickListener {
            // Score mode sends only the selected package id and does not check an amount; the
            // typed amount is checked only in exchange-balance mode.
            if ("score" == exchangeType) {
                totalReturnViewModel?.requestScoreToExchange(mBaseActivity(),id)
            } else {
                // An empty amount shows the field's hint as the toast and stops, so no request is
                // sent.
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.inputNumberView)?.text)) {
                    ToastHelper.shortToast(mBaseActivity(),requireView().findViewById<EditText>(R.id.inputNumberView)?.hint)
                    return@setOnClickListener
                }
                totalReturnViewModel?.requestExchangeToMoney(mBaseActivity(),requireView().findViewById<EditText>(R.id.inputNumberView)?.text.toString())
            }
        }
    }

    override fun initData() {
        // With "show" the back button is visible and the title bar turns white; otherwise the back
        // layout is removed from the layout.
        if ("show" == showBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
            showViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        } else {
            goneViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        }

        requireView().findViewById<TextView>(R.id.centerText)?.text = title
        requireView().findViewById<TextView>(R.id.rightText)?.text = "明细"
        showViews(requireView().findViewById<TextView>(R.id.rightText))
        // The adapter and observers are set up before the refresh below, so the scale response has
        // a list and observer ready when it arrives.
        initAdapter()
        initViewModel()

        // The scale is requested only after the user refresh succeeds, so userScore and
        // userExchangeBalance are already set when the scale observer calls setTabLayoutState and
        // shows them.
        DataRefreshHelper.requestRefresh(mBaseActivity()) { code, msg, data ->
            if (code == 200) {
                this.userScore = data.userinfo.score
                this.userExchangeBalance = data.userinfo.exchange_balance
                totalReturnViewModel?.requestScale(mBaseActivity())
            } else {
                ToastHelper.shortToast(mBaseActivity(), msg)
            }
        }
    }

    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.initRecyclerView(mBaseActivity(),0,3)
        // The adapter gets dataList itself, which is why later code edits that list in place.
        mAdapter = TotalReturnExchangeListAdapter(dataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
        // Marks only the tapped row as chosen, records its id and score for the confirm button and shows its fee.
        mAdapter?.setOnItemClickListener { _, _, position ->
            for (i in dataList.indices) {
                if (i == position) {
                    id = dataList[i].id
                    currentScore = dataList[i].score
                    dataList[i].choiceState = true
                } else {
                    dataList[i].choiceState = false
                }
            }
            mAdapter?.notifyDataSetChanged()
            setServiceCharge()
        }
    }

    /**
     * index 刷新tabLayout状态 0：积分兑换；1：兑换余额兑换
     */
    private fun setTabLayoutState(index:Int) {
        // Both branches style the two tabs as mirror images, swap which panel is shown (package
        // list or amount input), and fill the balance title and value from the matching user
        // balance.
        if (index == 0) {
            exchangeType = "score"
            requireView().findViewById<LinearLayout>(R.id.scoreExchangeLayout)?.setBackgroundResource(R.drawable.total_return_score_exchange_bg_choice)
            requireView().findViewById<LinearLayout>(R.id.exchangeBalanceExchangeLayout)?.setBackgroundResource(R.drawable.total_return_exchange_balance_exchange_bg_normal)
            requireView().findViewById<TextView>(R.id.scoreExchangeView)?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
            requireView().findViewById<TextView>(R.id.exchangeBalanceExchangeView)?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_9))
            showViews(requireView().findViewById<View>(R.id.scoreExchangeLine))
            inVisibleViews(requireView().findViewById<View>(R.id.exchangeBalanceExchangeLine))
            requireView().findViewById<LinearLayout>(R.id.tabBottomLayout)?.setBackgroundResource(R.drawable.total_return_exchange_tab_bottom_layout_bg_1)
            requireView().findViewById<TextView>(R.id.userBalanceTitleView)?.text = "可兑换$scoreName"
            requireView().findViewById<TextView>(R.id.userBalanceView)?.text = userScore
            requireView().findViewById<TextView>(R.id.exchangeBalanceTitleView)?.text = exchangeBalanceName
            requireView().findViewById<TextView>(R.id.exchangeNoticeView)?.text = "每日仅可兑换${scoreCount}次"

            showViews(requireView().findViewById<LinearLayout>(R.id.exchangeListLayout))
            goneViews(requireView().findViewById<LinearLayout>(R.id.exchangeNumberLayout))
        } else {
            exchangeType = "exchangeBalance"
            requireView().findViewById<LinearLayout>(R.id.scoreExchangeLayout)?.setBackgroundResource(R.drawable.total_return_score_exchange_bg_normal)
            requireView().findViewById<LinearLayout>(R.id.exchangeBalanceExchangeLayout)?.setBackgroundResource(R.drawable.total_return_exchange_balance_exchange_bg_choice)
            requireView().findViewById<TextView>(R.id.scoreExchangeView)?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_9))
            requireView().findViewById<TextView>(R.id.exchangeBalanceExchangeView)?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
            showViews(requireView().findViewById<View>(R.id.exchangeBalanceExchangeLine))
            inVisibleViews(requireView().findViewById<View>(R.id.scoreExchangeLine))
            requireView().findViewById<LinearLayout>(R.id.tabBottomLayout)?.setBackgroundResource(R.drawable.total_return_exchange_tab_bottom_layout_bg_2)
            requireView().findViewById<TextView>(R.id.userBalanceTitleView)?.text = "可兑换$exchangeBalanceName"
            requireView().findViewById<TextView>(R.id.userBalanceView)?.text = userExchangeBalance
            requireView().findViewById<TextView>(R.id.exchangeBalanceTitleView)?.text = moneyName
            requireView().findViewById<TextView>(R.id.exchangeNoticeView)?.text = "可提现或消费抵扣"

            showViews(requireView().findViewById<LinearLayout>(R.id.exchangeNumberLayout))
            goneViews(requireView().findViewById<LinearLayout>(R.id.exchangeListLayout))
        }
        // Recomputes the fee for the newly chosen mode, since each mode uses a different amount
        // and rate.
        setServiceCharge()
    }

    private fun setServiceCharge() {
        // Score mode multiplies the selected package's score by scoreRate; e.g. score "100" with
        // scoreRate 0.05 shows "-" plus reservedDecimal(5.0) and the score name. The final money
        // line is only updated in the other mode.
        if ("score" == exchangeType) {

            //积分兑换
            requireView().findViewById<TextView>(R.id.serviceChargeView)?.text = "-${reservedDecimal(currentScore.getDouble() * scoreRate)}$scoreName"
        } else {
            // E.g. input "200" with exchangeBalanceRate 0.1 gives a fee of reservedDecimal(20.0)
            // and a final amount of ¥ reservedDecimal(180.0), since the amount is multiplied by
            // rate and by 1 − rate.
            requireView().findViewById<TextView>(R.id.serviceChargeView)?.text = "-${reservedDecimal(currentExchangeBalance.getDouble() * exchangeBalanceRate)}$exchangeBalanceName"
            requireView().findViewById<TextView>(R.id.finalMoneyView)?.text = "¥${reservedDecimal((currentExchangeBalance.getDouble() * (1 - exchangeBalanceRate)))}"
        }
    }

    private fun setMoreState() {
        // Rebuilds the shown list in place from allDataList each time, so toggling or a new scale
        // response never leaves old rows behind.
        dataList.clear()
        mAdapter?.notifyDataSetChanged()
        // With more than six packages the list can fold: e.g. 9 packages collapsed show indices
        // 0–5 (the loop breaks at 6) and expanded show all 9. With six or fewer, all are shown and
        // the link is hidden.
        if (allDataList.size > 6) {
            showViews(requireView().findViewById<TextView>(R.id.moreTextView))
            if (showMore) {
                requireView().findViewById<TextView>(R.id.moreTextView)?.text = "收起"
                dataList.addAll(allDataList)
            } else {
                for (i in allDataList.indices) {
                    if (i > 5) {
                        break
                    }
                    dataList.add(allDataList[i])
                }
                requireView().findViewById<TextView>(R.id.moreTextView)?.text = "展开更多"
            }
        } else {
            goneViews(requireView().findViewById<TextView>(R.id.moreTextView))
            dataList.addAll(allDataList)
        }
        // Selects the first shown row by default so confirm has an id; if the list is empty, id
        // and currentScore keep their previous values.
        for (i in dataList.indices) {
            if (i == 0) {
                id = dataList[i].id
                currentScore = dataList[i].score
                dataList[i].choiceState = true
            } else {
                dataList[i].choiceState = false
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    private fun initViewModel() {
        totalReturnViewModel = ViewModelProvider(this).get(TotalReturnViewModel::class.java)
        // On errcode 200 with data, stores the daily count and both rates and replaces the full
        // package list; any other errcode only shows the server message.
        totalReturnViewModel?.requestScaleResult()?.observe(this) {
            if (it?.errcode == 200) {
                if (it.data != null) {
                    val data = it.data as TotalReturnScaleBean
                    scoreCount = data.score_count
                    scoreRate = data.score_rate.getDouble()
                    exchangeBalanceRate = data.exchange_rate.getDouble()
                    allDataList.clear()
                    allDataList.addAll(data!!.list)
                    // setMoreState runs first so the default package is already chosen when
                    // setTabLayoutState(0) calls setServiceCharge to show its fee.
                    setMoreState()
                    setTabLayoutState(0)
                }
            } else {
                ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
            }
        }

        totalReturnViewModel?.requestScoreToExchangeResult()?.observe(this) {
            // The server message is toasted for success and failure alike; only errcode 200 can
            // close the page, and only when showBack is "show".
            ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
            //积分兑换成功，关闭页面
            if (it?.errcode == 200) {
                if ("show" == showBack) {
                    mBaseActivity().finish()
                }
            }
        }

        // Same handling as the score result: toast the message, then finish the activity on
        // errcode 200 only when the page was opened with the back button shown.
        totalReturnViewModel?.requestExchangeToMoneyResult()?.observe(this) {
            ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
            if (it?.errcode == 200) {
                if ("show" == showBack) {
                    mBaseActivity().finish()
                }
            }
        }
    }
}
