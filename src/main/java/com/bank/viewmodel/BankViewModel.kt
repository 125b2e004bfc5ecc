/*
 * Sends bank-card delete, edit and list requests through HttpHelper.post and hands each response
 * to the UI through its own LiveData. Each call follows the same path. It builds a map of form
 * fields and posts it to the home URL plus an api/bank/index path. It then casts the callback's
 * model to HttpResult and posts it to the matching field. Screens observe the value returned by
 * the matching ...Result() getter, and each new response replaces the previous one, so an observer
 * sees the newest response of that kind.
 */
package com.bank.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.bank.bean.BankCardListBean
import com.base.bean.CommonEmptyBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner
import com.utils.ProgressDialogHelper
import com.utils.StringHelper

class BankViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the latest delete response; requestDeleteBankCardResult exposes it read-only.
     */
    private var deleteBankCardLiveData = MediatorLiveData<HttpResult<*>>()

    //删除银行卡
    fun requestDeleteBankCard(context: Context?, id: String, showProgressDialog: Boolean = true) {
        // The dialog is shown here and cancelled in the callback under the same flag, so with
        // false the call neither opens nor closes a dialog.
        if (showProgressDialog) {
            ProgressDialogHelper.showProgressDialog(context, "")
        }
        val params = HashMap<String, String>()
        params.put("id", id)

        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/bank/index/delete",
            params,
            CommonEmptyBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(iBaseModel: IBaseModel?) {
                    val httpResult = iBaseModel as HttpResult<*>
                    if (showProgressDialog) {
                        ProgressDialogHelper.cancelProgressDialog()
                    }
                    // postValue may be called off the main thread; if several responses arrive
                    // before the main thread runs, observers get only the last one.
                    deleteBankCardLiveData.postValue(httpResult)
                }
            })
    }

    fun requestDeleteBankCardResult(): LiveData<HttpResult<*>> {
        return deleteBankCardLiveData
    }


    /**
     * Latest edit response; edits go to the store endpoint with the card id plus three card
     * fields.
     */
    private var editBankCardLiveData = MediatorLiveData<HttpResult<*>>()

    //编辑银行卡
    fun requestEditBankCard(
        context: Context?,
        id: String,
        nickName: String,
        bankName: String,
        bankCardNo: String,
        showProgressDialog: Boolean = true
    ) {
        if (showProgressDialog) {
            ProgressDialogHelper.showProgressDialog(context, "")
        }
        // Keys id, nickname, bankname and bankcardno are the form names the store endpoint
        // receives; they differ in case from the Kotlin parameter names.
        val params = HashMap<String, String>()
        params.put("id", id)
        params.put("nickname", nickName)
        params.put("bankname", bankName)
        params.put("bankcardno", bankCardNo)

        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/bank/index/store",
            params,
            CommonEmptyBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(iBaseModel: IBaseModel?) {
                    val httpResult = iBaseModel as HttpResult<*>
                    if (showProgressDialog) {
                        ProgressDialogHelper.cancelProgressDialog()
                    }
                    editBankCardLiveData.postValue(httpResult)
                }
            })
    }

    fun requestEditBankCardResult(): LiveData<HttpResult<*>> {
        return editBankCardLiveData
    }

    private var bankCardListLiveData = MediatorLiveData<HttpResult<*>>()

    //获取银行卡
    fun requestBankCardList(context: Context?) {
        // The list request sends an empty form and parses into BankCardListBean, while delete and
        // edit parse into CommonEmptyBean.
        val params = HashMap<String, String>()


        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/bank/index/index",
            params,
            BankCardListBean::class.java,
            object : INetListenner<IBaseModel> {
                // Unlike delete and edit, no progress dialog is involved here, so a caller that
                // wants one must show and cancel it itself.
                override fun onResult(iBaseModel: IBaseModel?) {
                    val httpResult = iBaseModel as HttpResult<*>
                    bankCardListLiveData.postValue(httpResult)
                }
            })
    }

    fun requestBankCardListResult(): LiveData<HttpResult<*>> {
        return bankCardListLiveData
    }
}
