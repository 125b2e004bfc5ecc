/*
 * Sends every request as a form POST through one shared OkHttpClient. When a context is given,
 * commonParams adds the app, time, token and device fields and signs them with MD5Helper. The
 * answer is parsed into an HttpResult, and a network failure becomes one as well. The result is
 * handed to the listener on the main thread.
 */
package com.http

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.utils.ConfigureHelper
import com.utils.DeviceHelper
import com.utils.LogHelper
import com.utils.NetWorkHelper
import com.utils.PhoneScreenHelper
import com.utils.PreferenceHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object HttpHelper {

    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The fields every request carries, signed together with the request's own. */
    private fun commonParams(context: Context, params: Map<String, String>): HashMap<String, String> {
        // Works on a copy, so the caller's map is left unchanged.
        val map = HashMap(params)
        map["appid"] = ConfigureHelper.getAppId(context)
        // Unix time in seconds.
        map["timeline"] = (System.currentTimeMillis() / 1000).toString()
        map["token"] = PreferenceHelper.getInstance(context).getToken()
        map["os"] = "0"
        map["device"] = DeviceHelper.getModel()
        map["screen"] = "" + PhoneScreenHelper.getScreenWidth(context) + "," + PhoneScreenHelper.getScreenHeight(context)
        map["network"] = NetWorkHelper.getNetworkType(context)
        // The sign is computed last, so it covers every other field, including the caller's, but
        // not itself.
        map["sign"] = MD5Helper.getSign(ConfigureHelper.getAppKey(context), map)
        return map
    }

    /**
     * Posts the form and hands {errcode, errmsg, data} to the listener on the main thread: data as an
     * ArrayList of clazz when it is an array, else one clazz.
     */
    @JvmStatic
    fun post(context: Context?, url: String, params: Map<String, String>, clazz: Class<*>, listener: INetListenner<IBaseModel>) {
        val body = FormBody.Builder()
        (if (context != null) commonParams(context, params) else params).forEach { (k, v) -> body.add(k, v) }
        client.newCall(Request.Builder().url(url).post(body.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogHelper.i("HttpHelper===", "onFailure===$url===$e")
                // Failures look like server answers with errcode -1, so listeners check only
                // errcode.
                deliver(listener, HttpResult<Any>().apply { errcode = -1; errmsg = "网络请求失败" })
            }

            override fun onResponse(call: Call, response: Response) {
                // The use block closes the response; a missing body is treated as empty text,
                // which then fails parsing.
                val text = response.use { it.body?.string() ?: "" }
                LogHelper.i("HttpHelper===", "onResponse===$url===$text")
                deliver(listener, parse(text, clazz))
            }
        })
    }

    private fun parse(text: String, clazz: Class<*>): HttpResult<Any> {
        val result = HttpResult<Any>()
        try {
            val json = JsonParser.parseString(text).asJsonObject
            // A missing errcode counts as -1, not as success.
            result.errcode = json.get("errcode")?.asInt ?: -1
            result.errmsg = json.get("errmsg")?.takeIf { !it.isJsonNull }?.asString
            val data = json.get("data")
            if (data != null && !data.isJsonNull) {
                // Example: data [{"id":"1"},{"id":"2"}] with AddressAreaBean gives an ArrayList of
                // two beans, while data {"id":"1"} gives one bean.
                result.data = if (data.isJsonArray) data.asJsonArray.mapTo(ArrayList()) { gson.fromJson(it, clazz) }
                else gson.fromJson(data, clazz)
            }
        } catch (e: Exception) {
            // Any parse error, such as text that is not a JSON object, replaces the code and
            // message with this fixed failure.
            result.errcode = -1
            result.errmsg = "数据解析失败"
        }
        return result
    }

    private fun deliver(listener: INetListenner<IBaseModel>, result: HttpResult<*>) {
        // OkHttp calls back on its own thread, so this post is what lets listeners touch views.
        mainHandler.post { listener.onResult(result) }
    }
}
