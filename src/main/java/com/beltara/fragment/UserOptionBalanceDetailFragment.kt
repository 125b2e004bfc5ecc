/*
 * Shows a paged list of log entries fetched through UserViewModel, with pull-to-refresh and
 * load-more. initData registers the result observer first, then the adapter, then the refresh
 * listeners. Each listener sends a page request, and one observer handles every answer. The
 * observer appends entries to dataList, which the adapter holds, and sends the totals to
 * CouponPointDetailActivity. pageIndex and isLoadMore are shared between the listeners and the
 * observer to track the page and block overlapping load-more requests.
 */
package com.beltara.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.initRecyclerView
import com.ext.initSmartRefreshLayout
import com.http.HttpResult
import com.beltara.activity.CouponPointDetailActivity
import com.beltara.adapter.UserOptionBalanceDetailAdapter
import com.beltara.bean.GetExchangeScoreBean
import com.beltara.bean.GetExchangeScoreListBean
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.ToastHelper
import com.viewmodel.UserViewModel
import kotlinx.android.synthetic.main.fragment_user_option_balance_detail.*

class UserOptionBalanceDetailFragment : BaseFragment() {
    private var mAdapter: UserOptionBalanceDetailAdapter? = null
    private var userViewModel: UserViewModel? = null
    // The adapter is given this same list instance, so clear and addAll here change what it shows
    // once notifyDataSetChanged runs.
    private var dataList: ArrayList<GetExchangeScoreListBean> = arrayListOf()
    private var pageIndex = 1
    // Load-more clears this when it sends a request, and every result sets it again, success or
    // failure, so a second load-more waits for the first answer.
    private var isLoadMore = true

    override fun getLayout(): Int = R.layout.fragment_user_option_balance_detail

    override fun initView() {
        recyclerView?.initRecyclerView(mBaseActivity(), orientation = RecyclerView.VERTICAL)
    }

    override fun setListener() {}

    // The observer is set up before the refresh listeners, so it exists before any request can be
    // sent.
    override fun initData() {
        initViewModel()
        initAdapter()
        initRefresh()
    }

    private fun initAdapter() {
        mAdapter = UserOptionBalanceDetailAdapter(dataList)
        recyclerView?.adapter = mAdapter

    }

    private fun initViewModel() {
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        userViewModel?.requestGetExchangeScoreResult()?.observe(this, object : Observer<HttpResult<*>?> {
            override fun onChanged(result: HttpResult<*>?) {
                // Both indicators are stopped on every result because refresh and load-more answer
                // through the same LiveData.
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                isLoadMore = true
                if (result != null && result.errcode == 200) {
                    val bean = result.data as GetExchangeScoreBean
                    try {
                        // Any exception from this call is only printed, so the list update below
                        // still runs.
                        CouponPointDetailActivity.mActivity.setData(bean.exchange_balance, bean.score, bean.qiquan)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Pages are appended in order; an empty page adds nothing but the list is
                    // still redrawn.
                    if (bean.qiquan_logs.isNotEmpty()) {
                        dataList.addAll(bean.qiquan_logs)
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (pageIndex > 1) pageIndex -= 1
                    ToastHelper.shortToast(mBaseActivity(), result?.errmsg)
                }
            }
        })
    }

    private fun initRefresh() {
        refreshLayout?.initSmartRefreshLayout(
            onRefreshListener = OnRefreshListener {
                // A refresh restarts at page 1 and empties the list before requesting, so the new
                // page replaces the old data; e.g. after pages 1 to 3, a pull resets to page 1
                // with an empty list.
                pageIndex = 1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                userViewModel?.requestGetExchangeScore(mBaseActivity(), "3", pageIndex.toString())
            },
            onLoadMoreListener = OnLoadMoreListener {
                if (isLoadMore) {
                    // The page number is raised before the request; on failure the observer lowers
                    // it again.
                    pageIndex++
                    isLoadMore = false
                    userViewModel?.requestGetExchangeScore(mBaseActivity(), "3", pageIndex.toString())
                }
            }
        )
    }

}
