/*
 * Shows a paged list of exchange-score records in a RecyclerView inside a SmartRefreshLayout.
 * initData first registers the UserViewModel observer, then builds the adapter over dataList, then
 * installs the refresh and load-more listeners. Those listeners are the only places a page request
 * is sent. Each result reaches the observer, which closes both refresh and load-more animations,
 * appends the page on errcode 200 and otherwise shows errmsg. pageIndex and isLoadMore are shared
 * between the listeners and the observer to track the page in flight.
 */
package com.galvinex.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R

import com.base.fragment.BaseFragment
import com.ext.initRecyclerView
import com.ext.initSmartRefreshLayout
import com.http.HttpResult
import com.beltara.bean.GetExchangeScoreBean
import com.beltara.bean.GetExchangeScoreListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.galvinex.adapter.TotalReturnScoreRecordAdapter
import com.utils.ToastHelper
import com.viewmodel.UserViewModel

import java.util.ArrayList

/**
 * <pre>
 * 兑奖记录
</pre> *
 */
class TotalReturnScoreRecordFragment : BaseFragment() {
    private var userViewModel: UserViewModel ? = null

    private var mAdapter: TotalReturnScoreRecordAdapter?=null
    /**
     * Rows from every page loaded since the last refresh; the adapter is built on this list, so it
     * is changed in place and each change is followed by notifyDataSetChanged.
     */
    private var dataList=ArrayList<GetExchangeScoreListBean>()
    /**
     * Page number of the latest request, counted from 1.
     */
    private var pageIndex=1
    /**
     * False while a load-more request waits for its result, so further scrolling cannot send a
     * second one.
     */
    private var isLoadMore=true
    override fun getLayout(): Int {
        return R.layout.fragment_total_return_score_record
    }

    override fun initView() {
    }

    override fun initData() {
        initViewModel()
        initAdapter()
        initRefresh()
    }

    private fun initAdapter(){
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.initRecyclerView(mBaseActivity())
        mAdapter=TotalReturnScoreRecordAdapter(dataList)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter=mAdapter
    }

    private fun initRefresh(){
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.initSmartRefreshLayout(false,false,object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset before the list is cleared so the page-1 result is the first one appended
                // to the empty list.
                pageIndex=1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                userViewModel?.requestGetExchangeScore(mBaseActivity(), "0",pageIndex.toString())
            }
        }, object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Only load-more checks this flag, not refresh; e.g. with page 2 pending, another
                // load-more event is dropped and pageIndex stays 2.
                if (isLoadMore){
                    pageIndex+=1
                    isLoadMore=false
                    userViewModel?.requestGetExchangeScore(mBaseActivity(), "0",pageIndex.toString())
                }
            }
        })
    }

    override fun setListener() {
    }

    private fun initViewModel(){
        userViewModel= ViewModelProvider(this).get(UserViewModel::class.java)
        userViewModel?.requestGetExchangeScoreResult()?.observe(this, object : Observer<HttpResult<*>> {
            override fun onChanged(result: HttpResult<*>?) {
               view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                // Reopened on every result, success or failure, so the next load-more can run.
                isLoadMore=true
                if (result?.errcode==200){
                    var data=result.data as GetExchangeScoreBean
                    // An empty page adds no rows but leaves pageIndex advanced, so the next
                    // load-more asks for the page after it.
                    if (data.score_logs.isNotEmpty()){
                        dataList.addAll(data.score_logs)
                    }
                    mAdapter?.notifyDataSetChanged()
                }else{
                    // A failed load-more gives its page back, so the next load-more asks for it again.
                    if (pageIndex>1) pageIndex-=1
                    ToastHelper.shortToast(mBaseActivity(),result?.errmsg)
                }
            }
        })
    }
}
