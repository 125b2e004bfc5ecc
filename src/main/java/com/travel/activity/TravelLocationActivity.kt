/*
 * Lets the user pick a place. initData posts an empty request to the home URL plus
 * api/travel/location and hands the returned list to TravelLocationAdapter in the RecyclerView.
 * The page is started for a result with RequestCodeHelper.TravelLocationCode, so the caller can
 * match the answer by that request code.
 */
package com.travel.activity

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.ext.initRecyclerView
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner
import com.main.utils.RequestCodeHelper
import com.travel.adapter.TravelLocationAdapter
import com.travel.bean.TravelLocationBean
import com.utils.StringHelper

/**
 * 选择地点: the server's place groups; TravelLocationAdapter returns the tapped place as the result.
 */
class TravelLocationActivity : BaseActivity() {

    companion object {
        fun startActivityForResult(activity: Activity) {
            activity.startActivityForResult(Intent(activity, TravelLocationActivity::class.java), RequestCodeHelper.TravelLocationCode)
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_travel_location

    override fun initView() {
        findViewById<TextView>(R.id.centerText).text = "选择地点"
        findViewById<RecyclerView>(R.id.recyclerView).initRecyclerView(this)
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
    }

    override fun initData() {
        HttpHelper.post(this, StringHelper.getHomeUrl(this) + "api/travel/location", HashMap(),
            TravelLocationBean::class.java, object : INetListenner<IBaseModel> {
                override fun onResult(t: IBaseModel) {
                    // Data that is not a list, including null, becomes an empty list. Each element
                    // is cast to TravelLocationBean, which throws if an element has another type.
                    val list = ((t as HttpResult<*>).data as? List<*>)?.map { it as TravelLocationBean } ?: listOf()
                    // Each response replaces the adapter with a new one.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = TravelLocationAdapter(this@TravelLocationActivity, list)
                }
            })
    }
}
