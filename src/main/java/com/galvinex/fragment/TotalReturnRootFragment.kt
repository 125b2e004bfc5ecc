/*
 * Shows a rebate dashboard: balance labels built from the app's configured balance names, a header
 * of totals, and a paged list of returned-score records with pull-to-refresh and load-more. The
 * home request fills the totals. The list request appends pages to dataList, and each change to it
 * is followed by notifyDataSetChanged. The refresh and load-more callbacks share pageIndex and
 * isLoadMore with the list observer: load-more moves to the next page and blocks further loads
 * until the observer answers, and a failed answer gives the page back.
 */
package com.galvinex.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.initRecyclerView
import com.ext.initSmartRefreshLayout
import com.ext.showViews
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shopwidget.helper.HeightHelper
import com.galvinex.activity.EstimateScoreRecordActivity
import com.galvinex.activity.TotalReturnExchangeActivity
import com.galvinex.adapter.TotalReturnReturnScoreListAdapter
import com.galvinex.bean.TotalReturnHomeBean
import com.galvinex.bean.TotalReturnReturnScoreListBean
import com.galvinex.bean.TotalReturnReturnScoreListDataBean
import com.galvinex.viewmodel.TotalReturnViewModel
import com.utils.ColorHelper
import com.utils.StringHelper
import com.utils.ToastHelper

class TotalReturnRootFragment : BaseFragment() {

    companion object {
        /**
         * Packs the back-button mode and the title into arguments. Only the exact value "show"
         * turns the back button on, so any other string acts like the default "hide". This class
         * never reads the title argument.
         */
        fun newInstance(showBack: String = "hide", title: String= "") : TotalReturnRootFragment{
            val fragment = TotalReturnRootFragment()
            val args = Bundle()
            args.putString("showBack", showBack)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }

        /**
         * Holds the instance whose initView ran most recently, and every new instance overwrites
         * it. Reading it before any initView has run throws UninitializedPropertyAccessException.
         */
        lateinit var mFragment: TotalReturnRootFragment
    }

    /**
     * This is read lazily on first use, so the arguments must be set by then. A missing key falls
     * back to "hide".
     */
    private val getShowBack by lazy { arguments().getString("showBack") ?: "hide" }

    private var mAdapter: TotalReturnReturnScoreListAdapter? = null
    private var totalReturnViewModel: TotalReturnViewModel? = null
    private var getScoreName = ""
    private var getMoneyName = ""
    private var getExchangeBalanceName = ""
    /**
     * The list is cleared and appended in place and never reassigned, so the adapter built from it
     * in initAdapter stays tied to the same object.
     */
    private var dataList = ArrayList<TotalReturnReturnScoreListBean>()
    private var pageIndex = 1
    /**
     * Acts as the load-more gate. It is false while a page request is in flight, and the list
     * observer sets it back to true on every result, whether success or failure.
     */
    private var isLoadMore = true

    override fun initView() {
        mFragment = this

        // Each name is looked up by key and then spliced into the fixed label texts below, so the
        // labels follow whatever names the app is configured with.
        getScoreName = StringHelper.getBalanceName(mBaseActivity(), "score")
        getMoneyName = StringHelper.getBalanceName(mBaseActivity(), "money")
        getExchangeBalanceName = StringHelper.getBalanceName(mBaseActivity(), "exchange_balance")

        HeightHelper.setViewHeightInFrameLayout(view!!.findViewById<ImageView>(R.id.topImageView), 375, 127)
        view!!.findViewById<TextView>(R.id.myScoreTitle)?.text = "我的$getScoreName"
        view!!.findViewById<TextView>(R.id.waitScoreTitle)?.text = "待返$getScoreName"
        view!!.findViewById<TextView>(R.id.backScoreTitle)?.text = "已返$getScoreName"
        view!!.findViewById<TextView>(R.id.ygScoreTitle)?.text = "预估$getScoreName"
        view!!.findViewById<TextView>(R.id.exchangeBalanceTitleView)?.text = getExchangeBalanceName
        view!!.findViewById<TextView>(R.id.moneyTitleView)?.text = getMoneyName
        view!!.findViewById<TextView>(R.id.todayScoreTitleView)?.text = "每日返${getScoreName}"
        view!!.findViewById<TextView>(R.id.scoreTitleView)?.text = "${getScoreName}每日按比例返还，可兑换$getExchangeBalanceName"

    }

    override fun setListener() {

        // The back row finishes the activity only in "show" mode; in every other mode initData
        // hides the row anyway.
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }

        view!!.findViewById<TextView>(R.id.exchangeTextView)?.setOnClickListener {
            TotalReturnExchangeActivity.startActivity(mBaseActivity())
        }

        view!!.findViewById<ImageView>(R.id.helperImageView)?.setOnClickListener {
        }

        view!!.findViewById<LinearLayout>(R.id.ygScoreLayout)?.setOnClickListener {
            EstimateScoreRecordActivity.startActivity(mBaseActivity(), "show", "score")
        }

        view!!.findViewById<LinearLayout>(R.id.ygMoneyLayout)?.setOnClickListener {
            EstimateScoreRecordActivity.startActivity(mBaseActivity(), "show", "money")
        }

    }


    /**
     * The order matters here. The adapter exists before any observer notifies it, and the view
     * model is assigned before the refresh callbacks call it through its nullable reference.
     */
    override fun initData() {

        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), com.kc.openset.R.color.white))
            showViews(view!!.findViewById<LinearLayout>(R.id.backLayout))
        } else {
            goneViews(view!!.findViewById<LinearLayout>(R.id.backLayout))
        }

        initAdapter()
        initViewModel()
        initRefresh()

    }

    private fun initAdapter() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.initRecyclerView(mBaseActivity(), 0, 1, 0, false)

        mAdapter = TotalReturnReturnScoreListAdapter(dataList)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter

    }

    private fun initRefresh() {

        // Refresh reloads the totals and restarts paging. The page resets to 1, and the list is
        // emptied and redrawn before page 1 is requested, so the observer's addAll starts from an
        // empty list.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.initSmartRefreshLayout(false, false, { //刷新
            totalReturnViewModel?.requestHome(mBaseActivity())
            pageIndex = 1
            dataList.clear()
            mAdapter?.notifyDataSetChanged()
            totalReturnViewModel?.requestReturnScoreList(mBaseActivity(), pageIndex.toString())
        },//加载
                {
                    // Load-more runs only when no page request is pending. For example, on page 2
                    // a swipe sets page 3 and closes the gate, and later swipes are ignored until
                    // a result arrives.
                    if (isLoadMore) {
                        pageIndex += 1
                        isLoadMore = false
                        totalReturnViewModel?.requestReturnScoreList(mBaseActivity(), pageIndex.toString())
                    }
                })
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment, and both result streams are observed with the
        // fragment as lifecycle owner.
        totalReturnViewModel = ViewModelProvider(this@TotalReturnRootFragment).get(TotalReturnViewModel::class.java)
        totalReturnViewModel?.requestHomeResult()?.observe(this, Observer {
            // Only errcode 200 counts as success. Any other code, or a null result, shows errmsg
            // as a toast, and a success with null data changes nothing.
            if (it != null && it.errcode == 200) {
                if (it.data != null) {
                    val data = it.data as TotalReturnHomeBean
                    view!!.findViewById<TextView>(R.id.myScoreBalance)?.text = data.score
                    view!!.findViewById<TextView>(R.id.backScoreBalance)?.text = data.back_score
                    view!!.findViewById<TextView>(R.id.waitScoreBalance)?.text = data.wait_score
                    view!!.findViewById<TextView>(R.id.ygScoreBalance)?.text = data.yg_score

                    view!!.findViewById<TextView>(R.id.exchangeBalanceView)?.text = data.exchange_balance
                    view!!.findViewById<TextView>(R.id.moneyBalanceView)?.text = data.money
                    view!!.findViewById<TextView>(R.id.ygMoneyView)?.text = data.yg_money

                    // The today-return marker is hidden only when today_back is exactly the string
                    // "0"; any other value shows it.
                    if ("0" == data.today_back) {
                        goneViews(view!!.findViewById<ImageView>(R.id.todayReturnImage))
                    } else {
                        showViews(view!!.findViewById<ImageView>(R.id.todayReturnImage))
                    }
                }
            } else ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
        })

        totalReturnViewModel?.requestReturnScoreListResult()?.observe(this, Observer {
            // Both loading indicators are stopped on every list result, whichever action started
            // the request. The gate reopens before success is checked, so a failure cannot lock
            // paging.
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            isLoadMore = true
            if (it != null && it.errcode == 200) {
                if (it.data != null) {
                    val data = it.data as TotalReturnReturnScoreListDataBean
                    // Pages are appended rather than replaced, so refresh depends on its earlier
                    // clear to avoid showing records twice.
                    dataList.addAll(data.list)
                    mAdapter?.notifyDataSetChanged()
                }
            } else {
                // A failed load-more gives its page back, so the retry asks for the same page.
                if (pageIndex > 1) pageIndex -= 1
                ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
            }
        })

    }

    /**
     * Every findViewById lookup in this class resolves against this layout.
     */
    override fun getLayout(): Int {
        return R.layout.activity_total_return
    }
}
