package com.utils

import android.content.Context
import com.beltara.bean.UserInfoDataBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner

object DataRefreshHelper {

    /**
     * Reloads the user's info (balances) from the server and hands back errcode, errmsg and the
     * info (an empty one when the request failed).
     */
    fun requestRefresh(context: Context?, back: (code: Int, msg: String?, data: UserInfoDataBean) -> Unit) {
        HttpHelper.post(
            context,
            StringHelper.getHomeUrl(context) + "api/user/info",
            HashMap(),
            UserInfoDataBean::class.java,
            object : INetListenner<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val result = model as HttpResult<*>
                    back(result.errcode, result.errmsg, result.data as? UserInfoDataBean ?: UserInfoDataBean())
                }
            })
    }
}
