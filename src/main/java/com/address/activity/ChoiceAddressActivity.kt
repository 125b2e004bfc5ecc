/*
 * Walks down the server's region tree in one list: it starts with the provinces (pid "0") and, on
 * each tap, stores the tapped region and reloads the list with that region's children. `level`
 * tracks which of the three tiers is on screen, and `choiceAddressBean` collects one id and name
 * per tier. A tap on the third tier returns the bean to the caller and closes the page. Leaving
 * through the back button returns no result.
 */
package com.address.activity

import android.app.Activity
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.rongcloud.im.R
import com.address.bean.AddressAreaBean
import com.address.bean.ChoiceAddressBean
import com.base.activity.BaseActivity
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListenner
import com.main.utils.RequestCodeHelper
import com.utils.StringHelper
import com.utils.ToastHelper

/**
 * 选择地址: the server's provinces, then the chosen province's cities, then the city's counties; choosing a
 * county returns the three as "choiceAddressData".
 */
class ChoiceAddressActivity : BaseActivity() {
    /**
     * Backs the list on screen in the same order as the adapter's names, so a tapped position
     * indexes straight into it.
     */
    private val areaList = ArrayList<AddressAreaBean>()
    private val choiceAddressBean = ChoiceAddressBean()
    private var level = 0//0 省 1 市 2 区

    companion object {
        fun startActivityForResult(activity: Activity) {
            // The caller's onActivityResult sees this request code, and with RESULT_OK reads the
            // ChoiceAddressBean under "choiceAddressData".
            activity.startActivityForResult(Intent(activity, ChoiceAddressActivity::class.java), RequestCodeHelper.choiceAddressCode)
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_choice_address

    override fun initView() {
        findViewById<TextView>(R.id.centerText).text = "选择地址"
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ ->
            val area = areaList[position]
            // For example, tapping a province at level 0 stores it, moves to level 1 and asks for
            // the cities whose pid is that province's id.
            when (level) {
                0 -> { choiceAddressBean.provinceId = area.id; choiceAddressBean.provinceName = area.name }
                1 -> { choiceAddressBean.cityId = area.id; choiceAddressBean.cityName = area.name }
                else -> {
                    choiceAddressBean.countyId = area.id
                    choiceAddressBean.countyName = area.name
                    // A county tap at level 2 ends here without raising `level`, so the returned
                    // bean holds all three tiers.
                    setResult(Activity.RESULT_OK, Intent().putExtra("choiceAddressData", choiceAddressBean))
                    finish()
                    return@setOnItemClickListener
                }
            }
            // The tier moves on before the answer arrives, so the next tap is stored under the
            // children's tier.
            level++
            requestArea(area.id)
        }
    }

    override fun initData() {
        requestArea("0")
    }

    //地区列表 pid 0 为省
    private fun requestArea(pid: String) {
        // Answers come back on the main thread, which lets onResult replace the adapter directly.
        HttpHelper.post(this, StringHelper.getHomeUrl(this) + "api/area/index", hashMapOf("pid" to pid),
            AddressAreaBean::class.java, object : INetListenner<IBaseModel> {
                override fun onResult(t: IBaseModel) {
                    val result = t as HttpResult<*>
                    // On any code but 200 the toast shows the server's message, and the list keeps
                    // the previous tier's items.
                    if (result.errcode != 200) {
                        ToastHelper.shortToast(this@ChoiceAddressActivity, result.errmsg)
                        return
                    }
                    // A missing or non-list data field leaves the list empty.
                    areaList.clear()
                    (result.data as? List<*>)?.forEach { areaList.add(it as AddressAreaBean) }
                    findViewById<ListView>(R.id.listView).adapter =
                        ArrayAdapter(this@ChoiceAddressActivity, android.R.layout.simple_list_item_1, areaList.map { it.name })
                }
            })
    }
}
