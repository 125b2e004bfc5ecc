/*
 * Sends the point-shop refund requests: the list of refund reasons, applying for a refund, the
 * refund details and closing a refund. Each URL is the home URL from StringHelper plus a fixed
 * api/shop/order path, and each call that takes an orderId sends it as order_id. Results reach the
 * UI only through the LiveData getters. Because LiveData keeps its latest value, an observer
 * attached after a response has arrived still receives it. The apply and close calls show a
 * progress dialog that only their own listener cancels.
 */
package com.ralvevio.viewmodel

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
import com.ralvevio.bean.PointShopRefundInfoBean
import com.utils.ProgressDialogHelper
import com.utils.StringHelper

/**
 * 积分商城退款: each request posts its answer to its own LiveData, read through the matching
 * ...Result() getter.
 */
class PointShopViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the latest refund-reasons response, whose data is read as a list of strings.
     */
    private val refundMsgLiveData = MediatorLiveData<HttpResult<MutableList<String>>>()

    //退款原因
    fun requestRefundMsg(context: Context?) {
        // No parameters are sent, and String::class.java is the class handed to HttpHelper for
        // this request.
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/shop/order/refundmsg",
            HashMap(),
            String::class.java,
            object : INetListenner<IBaseModel> {
                @Suppress("UNCHECKED_CAST")
                override fun onResult(iBaseModel: IBaseModel?) {
                    // The cast checks only that the model is an HttpResult, because the list's
                    // type argument is erased.
                    refundMsgLiveData.postValue(iBaseModel as HttpResult<MutableList<String>>)
                }
            })
    }

    fun requestRefundMsgResult(): LiveData<HttpResult<MutableList<String>>> {
        return refundMsgLiveData
    }

    private val refundLiveData = MediatorLiveData<HttpResult<Any>>()

    //申请退款
    fun requestRefund(context: Context?, orderId: String, msg: String, price: String, content: String, images: String) {
        // The dialog stays up until onResult runs, where it is cancelled.
        ProgressDialogHelper.showProgressDialog(context, "")
        val params = HashMap<String, String>()
        params["order_id"] = orderId
        params["msg"] = msg
        params["price"] = price
        params["content"] = content
        // All images go as one string in a single field.
        params["images"] = images
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/shop/order/refund",
            params,
            CommonEmptyBean::class.java,
            object : INetListenner<IBaseModel> {
                @Suppress("UNCHECKED_CAST")
                override fun onResult(iBaseModel: IBaseModel?) {
                    ProgressDialogHelper.cancelProgressDialog()
                    // postValue may be called off the main thread. If several values are posted
                    // before the main thread runs, observers see only the last one.
                    refundLiveData.postValue(iBaseModel as HttpResult<Any>)
                }
            })
    }

    fun requestRefundResult(): LiveData<HttpResult<Any>> {
        return refundLiveData
    }

    /**
     * Data is typed Any?, so callers must check it. The refund detail page casts non-null data to
     * PointShopRefundInfoBean.
     */
    private val refundInfoLiveData = MediatorLiveData<HttpResult<Any?>>()

    //退款详情
    fun requestRefundInfo(context: Context?, orderId: String) {
        val params = HashMap<String, String>()
        params["order_id"] = orderId
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/shop/order/refundinfo",
            params,
            PointShopRefundInfoBean::class.java,
            object : INetListenner<IBaseModel> {
                @Suppress("UNCHECKED_CAST")
                override fun onResult(iBaseModel: IBaseModel?) {
                    refundInfoLiveData.postValue(iBaseModel as HttpResult<Any?>)
                }
            })
    }

    fun requestRefundInfoResult(): LiveData<HttpResult<Any?>> {
        return refundInfoLiveData
    }

    /**
     * The refund detail page observes this when its close button is tapped.
     */
    private val closeRefundInfoLiveData = MediatorLiveData<HttpResult<Any?>>()

    //关闭退款
    fun closerequestRefundInfo(context: Context?, orderId: String) {
        ProgressDialogHelper.showProgressDialog(context, "")
        val params = HashMap<String, String>()
        params["order_id"] = orderId
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/shop/order/closerefund",
            params,
            CommonEmptyBean::class.java,
            object : INetListenner<IBaseModel> {
                @Suppress("UNCHECKED_CAST")
                override fun onResult(iBaseModel: IBaseModel?) {
                    ProgressDialogHelper.cancelProgressDialog()
                    closeRefundInfoLiveData.postValue(iBaseModel as HttpResult<Any?>)
                }
            })
    }

    fun closerequestRefundInfoResult(): LiveData<HttpResult<Any?>> {
        return closeRefundInfoLiveData
    }
}
