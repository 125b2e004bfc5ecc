/*
 * Shows a paged, pull-to-refresh list of estimate records, with a title picked from the type
 * argument and a back button shown only on request. initData registers the view-model observer,
 * binds the adapter to the shared dataList and then installs the refresh and load-more listeners,
 * which both issue requests. Refresh restarts at page 1 on an emptied list. Load-more advances the
 * page and blocks further load-more until the observer gets a result. The observer appends each
 * successful page in place, or on error rolls the page back and shows a toast.
 */
package com.galvinex.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.initRecyclerView
import com.ext.initSmartRefreshLayout
import com.ext.showViews
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.galvinex.adapter.TotalReturnEstimateScoreRecordAdapter
import com.galvinex.bean.TotalReturnEstimateScoreRecordListBean
import com.galvinex.viewmodel.TotalReturnViewModel
import com.utils.ColorHelper
import com.utils.StringHelper
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_estimate_score_record.*

class EstimateScoreRecordRootFragment : BaseFragment() {

    // A missing argument means "hide"; only the exact string "show" reveals the back button and
    // lets it finish the activity.
    private val showBack by lazy { arguments().getString("showBack") ?: "hide" }
    // Sent unchanged with every request; "score" selects the score title, and any other value,
    // including empty, gives the flow title.
    private val type by lazy { arguments().getString("type") ?: "" }

    // The adapter holds this same list instance, so it is changed in place and followed by
    // notifyDataSetChanged rather than replaced.
    private var dataList = arrayListOf<TotalReturnEstimateScoreRecordListBean>()

    private var mAdapter: TotalReturnEstimateScoreRecordAdapter? = null

    // A 1-based page number, sent to the request as a string.
    private var pageIndex: Int = 1

    // False while a load-more request is pending and reset by the observer on any result, so
    // repeated pull-ups cannot skip pages.
    private var isLoadMore: Boolean = true

    override fun initView() {
        // mFragment is lateinit, so reading it before any initView has run throws.
        mFragment = this
    }

    override fun setListener() {
        backLayout?.setOnClickListener {
            if ("show" == showBack) mBaseActivity().finish()
        }
    }

    override fun initData() {
        if ("show" == showBack) {
            // Recolours the title bar only in the back-button mode.
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
            backLayout.showViews()
        } else {
            backLayout.goneViews()
        }

        centerText?.text =
            if ("score" == type)
                "预估${StringHelper.getBalanceName(mBaseActivity(), "score")}"
            else "预估流水"

        // The observer is registered before the listeners that issue requests are installed.
        initViewModel()

        initAdapter()

        initRefresh()
    }

    private fun initAdapter() {
        recyclerView?.initRecyclerView(mBaseActivity(), orientation = RecyclerView.VERTICAL)
        mAdapter = TotalReturnEstimateScoreRecordAdapter(dataList)
        recyclerView?.adapter = mAdapter
    }

    private fun initRefresh() {
        refreshLayout?.initSmartRefreshLayout(
            onRefreshListener = OnRefreshListener {
                // Clearing before the request makes page 1 replace the list instead of appending
                // to old rows.
                pageIndex = 1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                totalReturnViewModel?.requestEstimateScoreRecordList(mBaseActivity(), type, pageIndex.toString())
            }, onLoadMoreListener = OnLoadMoreListener {
                if (isLoadMore) {
                    // Example: after page 1, a pull-up sets pageIndex to 2 and requests "2". If
                    // that fails, the observer drops it back to 1.
                    pageIndex++
                    isLoadMore = false
                    totalReturnViewModel?.requestEstimateScoreRecordList(mBaseActivity(), type, pageIndex.toString())
                }
            })
    }

    private var totalReturnViewModel: TotalReturnViewModel? = null
    private fun initViewModel() {
        totalReturnViewModel = ViewModelProvider(this).get(TotalReturnViewModel::class.java)
        totalReturnViewModel?.requestEstimateScoreRecordListResult()
            ?.observe(this, Observer {
                // Both are finished on every result, because either kind of request may be the
                // pending one.
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                isLoadMore = true
                if (it?.errcode == 200) {
                    // The cast expects an ArrayList. An empty page leaves the list unchanged,
                    // though the adapter is still notified.
                    val data = it.data as ArrayList<TotalReturnEstimateScoreRecordListBean>
                    if (data.isNotEmpty()) dataList.addAll(data)
                    mAdapter?.notifyDataSetChanged()
                } else {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (pageIndex > 1) pageIndex -= 1
                    ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
                }
            })
    }

    override fun getLayout() = R.layout.activity_estimate_score_record

    companion object {
        /**
         * Both arguments are stored as strings in the bundle that the lazy fields read back.
         */
        fun newInstance(showBack: String = "hide", type: String = ""): EstimateScoreRecordRootFragment {
            val fragment = EstimateScoreRecordRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }

        lateinit var mFragment: EstimateScoreRecordRootFragment
    }
}
