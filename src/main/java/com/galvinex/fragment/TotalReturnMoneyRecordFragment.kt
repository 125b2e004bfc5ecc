/*
 * Shows a paged list of money log entries fetched by posting page and pagesize to
 * api/user/moneylog. Pull-to-refresh resets to page 1 and empties the list. Load-more advances the
 * page, and isLoadMore blocks further load-mores until a result arrives. Each successful result is
 * appended to dataList. The adapter holds that same list, so it is only changed in place and then
 * followed by a notify.
 */
package com.galvinex.fragment

import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ext.initRecyclerView
import com.ext.initSmartRefreshLayout
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner
import com.beltara.bean.MoneyLogBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.galvinex.adapter.TotalReturnMoneyRecordAdapter
import com.utils.StringHelper
import com.utils.ToastHelper

/**
 * 贡献值明细
 */
class TotalReturnMoneyRecordFragment : BaseFragment() {

    private var mAdapter: TotalReturnMoneyRecordAdapter? = null
    private var dataList = ArrayList<MoneyLogBean>()
    private var pageIndex = 1
    /**
     * Set false when a load-more starts and true in onResult, so a second load-more gesture before
     * the reply is ignored.
     */
    private var isLoadMore = true

    override fun getLayout(): Int {
        return R.layout.fragment_total_return_money_record
    }

    override fun initView() {
    }

    override fun setListener() {}

    override fun initData() {
        initAdapter()
        // 初始化 刷新
        initRefresh()
    }

    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.initSmartRefreshLayout(
                onRefreshListener = {
                    pageIndex = 1
                    dataList.clear()
                    mAdapter?.notifyDataSetChanged()
                    // 请求贡献值明细
                    requestMoneyLog()
                },
                onLoadMoreListener = {
                    if (isLoadMore) {
                        pageIndex++
                        isLoadMore = false
                        // 请求贡献值明细
                        requestMoneyLog()
                    }
                })
    }

    /**
     * 初始化 Adapter
     */
    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.initRecyclerView(
            mBaseActivity(),
            dividerHeight = 1
        )
        // The adapter keeps this exact list instance, and refresh clears it in place, so dataList
        // must not be reassigned.
        mAdapter = TotalReturnMoneyRecordAdapter(dataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    /**
     * 请求贡献值明细
     */
    private fun requestMoneyLog() {

        val params = HashMap<String, String>()
        // Pages start at 1 with a fixed size of 10; load-more after page 1 sends page=2.
        params["page"] = "$pageIndex"
        params["pagesize"] = "10"

        //http请求
        HttpHelper.post(
            mBaseActivity(),
            StringHelper.getHomeUrl(mBaseActivity()) + "api/user/moneylog",
            params,
            MoneyLogBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(model: IBaseModel) {
                    val result = model as HttpResult<*>
                    // The guard is released before the errcode check, so it reopens on both
                    // success and error.
                    isLoadMore = true
                    // Both finish calls are made because this one callback serves refresh and
                    // load-more alike.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishLoadMore()

                    if (result.errcode == 200) {
                        // This is an unchecked cast; only errcode 200 reaches it.
                        val list = result.data as ArrayList<MoneyLogBean>
                        // An empty page appends nothing, but pageIndex stays advanced, so the next
                        // load-more asks for the page after it.
                        if (list.isNotEmpty()) {
                            dataList.addAll(list)
                        }
                        // Called even for an empty page, so a refresh that cleared the list
                        // redraws as empty.
                        mAdapter?.notifyDataSetChanged()
                    } else {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (pageIndex > 1) pageIndex -= 1
                        ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                    }
                }
            }
        )
    }
}
