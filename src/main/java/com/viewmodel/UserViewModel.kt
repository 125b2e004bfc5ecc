/*
 * Sends three server requests through HttpHelper to paths under the home URL: an exchange-score
 * log page, an area binding, and a copied-text search. Each request has its own MediatorLiveData.
 * Every listener casts the model to HttpResult and posts it with postValue, so the callback may
 * arrive on any thread. A later page or search replaces the earlier value, and observers see only
 * the latest one.
 */
package com.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.base.bean.CommonEmptyBean
import com.beltara.bean.GetExchangeScoreBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner
import com.utils.ProgressDialogHelper
import com.utils.StringHelper
import com.viewmodel.bean.AiSearchBean

/**
 * Each request has its own LiveData. Results are posted, not returned, so callers observe the
 * matching request...Result() getter.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the result of requestGetExchangeScore, which is requested with GetExchangeScoreBean as
     * its data class.
     */
    private val getExchangeScoreLiveData = MediatorLiveData<HttpResult<*>>()

    /**
     * The user's balances and one page of a log: type "0" score logs, "1" exchange logs, "3"
     * option logs.
     */
    fun requestGetExchangeScore(context: Context?, type: String, page: String = "1") {
        // Both values go out as strings; page defaults to "1", so callers that page through
        // results pass "2", "3" and so on.
        val params = HashMap<String, String>()
        params["type"] = type
        params["page"] = page
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/user/getexchangescore",
            params,
            GetExchangeScoreBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(iBaseModel: IBaseModel?) {
                    getExchangeScoreLiveData.postValue(iBaseModel as HttpResult<*>)
                }
            })
    }

    /**
     * Returns the same holder on every call, exposed read-only as LiveData.
     */
    fun requestGetExchangeScoreResult(): LiveData<HttpResult<*>> {
        return getExchangeScoreLiveData
    }

    /**
     * Declared as a var but never reassigned here, so requestBindAreaResult always hands out the
     * same instance.
     */
    private var bindAreaLiveData = MediatorLiveData<HttpResult<*>>()

    //注册绑定地址
    fun requestBindArea(context: Context?, province: String, city: String, county: String, showProgressDialog: Boolean = true) {
        // When enabled, the shared ProgressDialogHelper dialog covers the request and is closed in
        // onResult for any answer.
        if (showProgressDialog) {
            ProgressDialogHelper.showProgressDialog(context, "")
        }
        val params = HashMap<String, String>()
        params.put("province", province)
        params.put("city", city)
        params.put("county", county)

        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/user/bindarea",
            params,
            CommonEmptyBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(iBaseModel: IBaseModel?) {
                    val httpResult = iBaseModel as HttpResult<*>
                    // The dialog is cancelled before the post, so an observer that reacts to the
                    // result finds the dialog already gone.
                    if (showProgressDialog) {
                        ProgressDialogHelper.cancelProgressDialog()
                    }
                    bindAreaLiveData.postValue(httpResult)
                }
            })
    }

    fun requestBindAreaResult(): LiveData<HttpResult<*>> {
        return bindAreaLiveData
    }

    private val aiSearchLiveData = MediatorLiveData<HttpResult<*>>()

    //搜索复制的文字对应的商品
    fun requestAiSearch(context: Context?, content: String) {
        val params = HashMap<String, String>()
        // The copied text is sent as it is, and the match is requested as AiSearchBean.
        params["content"] = content
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/goods/aisearch",
            params,
            AiSearchBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(iBaseModel: IBaseModel?) {
                    aiSearchLiveData.postValue(iBaseModel as HttpResult<*>)
                }
            })
    }

    fun requestAiSearchResult(): LiveData<HttpResult<*>> {
        return aiSearchLiveData
    }
}
