/*
 * Wraps six server calls for the total-return screens. Each call is a request method that posts a
 * form map to the home URL from StringHelper plus a fixed path, paired with a result method that
 * hands out its MediatorLiveData as read-only LiveData. HttpHelper parses the reply into the bean
 * class given, and the callback casts it to HttpResult and posts it to that call's LiveData. Some
 * calls show a progress dialog first and close it in the callback before posting.
 */
package com.galvinex.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.base.bean.CommonEmptyBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner
import com.galvinex.bean.TotalReturnEstimateScoreRecordListBean
import com.galvinex.bean.TotalReturnHomeBean
import com.galvinex.bean.TotalReturnReturnScoreListDataBean
import com.galvinex.bean.TotalReturnScaleBean
import com.utils.ProgressDialogHelper
import com.utils.StringHelper

import java.util.HashMap

/**
 * 全返
 */
class TotalReturnViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Holds the latest estimate-record result; postValue delivers on the main thread, and if two
     * pages post before dispatch, observers see only the later one.
     */
    private val estimateScoreRecordListLiveData = MediatorLiveData<HttpResult<*>>()
    /**
     * type and page are sent as form fields; page defaults to "1", so a call without it fetches
     * the first page.
     */
    fun requestEstimateScoreRecordList(context: Context?, type: String, page: String="1") {
        val map = HashMap<String, String>()
        map["type"] = type
        map["page"] = page
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/bank/yg/index",
            map,
            TotalReturnEstimateScoreRecordListBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    estimateScoreRecordListLiveData.postValue(result)
                }
            })
    }
    /**
     * Observers registered after a result was posted receive that last result at once, because
     * LiveData keeps its current value.
     */
    fun requestEstimateScoreRecordListResult(): LiveData<HttpResult<*>> {
        return estimateScoreRecordListLiveData
    }


    private val exchangeToMoneyLiveData = MediatorLiveData<HttpResult<*>>()
    /**
     * The dialog flag defaults to true here and is captured by the callback, so the dialog is
     * closed only when this call opened it.
     */
    fun requestExchangeToMoney(context: Context?, value: String, showProgressDialog: Boolean = true) {
        if (showProgressDialog) {
            ProgressDialogHelper.showProgressDialog(context, "")
        }
        val map = HashMap<String, String>()
        // value is sent as the single form field, with no check made here.
        map["value"] = value
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/transform/exchangetomoney",
            map,
            CommonEmptyBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    // Closed before posting so the dialog is gone by the time observers react to
                    // the result.
                    if (showProgressDialog) {
                        ProgressDialogHelper.cancelProgressDialog()
                    }
                    exchangeToMoneyLiveData.postValue(result)
                }
            })
    }
    fun requestExchangeToMoneyResult(): LiveData<HttpResult<*>> {
        return exchangeToMoneyLiveData
    }

    private val scoreToExchangeLiveData = MediatorLiveData<HttpResult<*>>()
    fun requestScoreToExchange(context: Context?, itemId: String, showProgressDialog: Boolean = true) {
        if (showProgressDialog) {
            ProgressDialogHelper.showProgressDialog(context, "")
        }
        val map = HashMap<String, String>()
        map["item_id"] = itemId
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/transform/scoretoexchange",
            map,
            CommonEmptyBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    if (showProgressDialog) {
                        ProgressDialogHelper.cancelProgressDialog()
                    }
                    // Each request method writes only to its own LiveData, so results of different
                    // calls never mix.
                    scoreToExchangeLiveData.postValue(result)
                }
            })
    }
    fun requestScoreToExchangeResult(): LiveData<HttpResult<*>> {
        return scoreToExchangeLiveData
    }

    private val scaleLiveData = MediatorLiveData<HttpResult<*>>()

    /**
     * Sends an empty map, so the request carries no form fields; the reply is parsed as
     * TotalReturnScaleBean.
     */
    fun requestScale(context: Context?, showProgressDialog: Boolean = true) {
        if (showProgressDialog) {
            ProgressDialogHelper.showProgressDialog(context, "")
        }
        val map = HashMap<String, String>()
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/transform/items",
            map,
            TotalReturnScaleBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    if (showProgressDialog) {
                        ProgressDialogHelper.cancelProgressDialog()
                    }
                    scaleLiveData.postValue(result)
                }
            })
    }
    fun requestScaleResult(): LiveData<HttpResult<*>> {
        return scaleLiveData
    }

    private val returnScoreListLiveData = MediatorLiveData<HttpResult<*>>()
    /**
     * Never shows a progress dialog; page defaults to "1" and is the only form field.
     */
    fun requestReturnScoreList(context: Context?, page: String="1") {

        val map = HashMap<String, String>()
        map["page"] = page
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/transform/backlog",
            map,
            TotalReturnReturnScoreListDataBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    returnScoreListLiveData.postValue(
                        result
                    )
                }
            })
    }
    fun requestReturnScoreListResult(): LiveData<HttpResult<*>> {
        return returnScoreListLiveData
    }

    private val homeLiveData = MediatorLiveData<HttpResult<*>>()
    /**
     * Unlike the other calls that can show a dialog, this one has the dialog off by default, and
     * its request carries no form fields.
     */
    fun requestHome(context: Context?, showProgressDialog: Boolean = false) {
        if (showProgressDialog) {
            ProgressDialogHelper.showProgressDialog(context, "")
        }
        val map = HashMap<String, String>()
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/transform/home",
            map,
            TotalReturnHomeBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    if (showProgressDialog) {
                        ProgressDialogHelper.cancelProgressDialog()
                    }
                    homeLiveData.postValue(result)
                }
            })
    }
    fun requestHomeResult(): LiveData<HttpResult<*>> {
        return homeLiveData
    }


}
