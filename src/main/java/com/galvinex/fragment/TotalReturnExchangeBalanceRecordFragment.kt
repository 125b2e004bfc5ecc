/*
 * Shows a paged, pull-to-refresh list of exchange records, using the same flow as the estimate
 * list. initData registers the observer first, then binds the adapter to the shared dataList, then
 * installs the listeners. Every request passes the fixed argument "1" with the page number.
 * Successful results are unwrapped from exchange_logs and appended in place.
 */
package com.galvinex.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.initRecyclerView
import com.ext.initSmartRefreshLayout
import com.beltara.bean.GetExchangeScoreBean
import com.beltara.bean.GetExchangeScoreListBean
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.galvinex.adapter.TotalReturnExchangeBalanceRecordAdapter
import com.utils.ToastHelper
import com.viewmodel.UserViewModel
import kotlinx.android.synthetic.main.fragment_total_return_exchange_balance_record.*

class TotalReturnExchangeBalanceRecordFragment : BaseFragment() {
    // Shared with the adapter by reference, so rows are added to or cleared from this list and
    // then announced with notifyDataSetChanged.
    private var dataList = arrayListOf<GetExchangeScoreListBean>()

    private var mAdapter: TotalReturnExchangeBalanceRecordAdapter? = null

    private var pageIndex: Int = 1

    // Stays false from a load-more request until the observer runs, so only one next page is
    // fetched at a time.
    private var isLoadMore: Boolean = true

    override fun initView() {

    }

    override fun setListener() {

    }

    override fun initData() {
        initViewModel()
        initAdapter()
        initRefresh()
    }

    private fun initAdapter() {
        recyclerView?.initRecyclerView(mBaseActivity(), orientation = RecyclerView.VERTICAL)
        mAdapter = TotalReturnExchangeBalanceRecordAdapter(dataList)
        recyclerView?.adapter = mAdapter
    }

    private fun initRefresh() {
        refreshLayout?.initSmartRefreshLayout(
            onRefreshListener = OnRefreshListener {
                // Page 1 starts on an emptied list, so refreshed rows replace the old ones.
                pageIndex = 1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                // The first argument is always "1"; only the page string varies.
                userViewModel?.requestGetExchangeScore(mBaseActivity(), "1", pageIndex.toString())
            }, onLoadMoreListener = OnLoadMoreListener {
                if (isLoadMore) {
                    // Example: on page 3, a pull-up requests "4", and a failure returns pageIndex
                    // to 3.
                    pageIndex++
                    isLoadMore = false
                    userViewModel?.requestGetExchangeScore(mBaseActivity(), "1", pageIndex.toString())
                }
            })
    }

    private var userViewModel: UserViewModel? = null
    private fun initViewModel() {
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        userViewModel?.requestGetExchangeScoreResult()?.observe(this,
            Observer {
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                // Re-enabled on success and on failure alike, so an error does not lock load-more.
                isLoadMore = true
                if (it?.errcode == 200) {
                    // Cast to the wrapper bean, whose exchange_logs holds this page's rows.
                    val data = it.data as GetExchangeScoreBean
                    // An empty page adds nothing, which marks the end of data without any extra
                    // flag.
                    if (data.exchange_logs.isNotEmpty()) dataList.addAll(data.exchange_logs)
                    mAdapter?.notifyDataSetChanged()
                } else {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (pageIndex > 1) pageIndex -= 1
                    ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
                }
            })
    }

    override fun getLayout() = R.layout.fragment_total_return_exchange_balance_record
}
