package com.main.activity

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.ext.goneViews
import com.main.utils.TestPromptDialogHelper
import com.address.activity.ChoiceAddressActivity
import com.base.bean.LayoutBean
import com.login.activity.BindAreaActivity
import com.login.activity.LoginActivity
import com.main.utils.PopMsgDialogHelper
import com.main.utils.RequestCodeHelper
import com.taoshop.activity.TaoShopCommodityDetailActivity
import com.travel.activity.TravelLocationActivity
import com.travel.fragment.TravelRootFragment
import com.utils.SearchHelper
import com.utils.StringHelper
import com.utils.UpdateManager
import com.viewmodel.bean.AiSearchBean

/**
 * The launcher: one entry per screen of the app, each starting that screen.
 */
class MainActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context?) {
            context?.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /** The entries' titles and what each starts. */
    val entries: List<Pair<String, () -> Unit>> by lazy {
        listOf<Pair<String, () -> Unit>>(
            "测试版本提示" to { TestPromptDialogHelper.promptCommonDialog(this) },
            "注册绑定地址" to { BindAreaActivity.startActivity(this) },
            "选择地址" to { ChoiceAddressActivity.startActivityForResult(this) },
            "登录" to { LoginActivity.startActivity(this) },
            "商品详情" to { TaoShopCommodityDetailActivity.startActivity(this, "1") },
            "首页弹框" to { PopMsgDialogHelper.popMsgDialog(this, LayoutBean().apply { pop_mode = "0"; title = "公告"; content = "欢迎使用" }) },
            "更新提示" to { UpdateManager(this, "发现新版本", StringHelper.getHomeUrl(this) + "download/app.apk").updatePrompt(this, false) },
            "旅游选择地点" to { TravelLocationActivity.startActivityForResult(this) },
        )
    }

    override fun getLayoutResource(): Int = R.layout.activity_main

    override fun initView() {
        goneViews(findViewById<LinearLayout>(R.id.backLayout))
        findViewById<TextView>(R.id.centerText).text = getString(R.string.app_name)
        findViewById<ListView>(R.id.listView).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, entries.map { it.first })
        loadRootFragment(R.id.travelLayout, TravelRootFragment())
    }

    override fun setListener() {
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ -> entries[position].second() }
    }

    override fun initData() {
    }

    /** A text copied to the clipboard is searched when the home page shows. */
    override fun onResume() {
        super.onResume()
        SearchHelper.getInstance().getSearch(this) { SearchHelper.getInstance().getTextFromClipDialog(this, AiSearchBean().apply { title = it }) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RequestCodeHelper.onActivityResult(supportFragmentManager.findFragmentById(R.id.travelLayout), requestCode, resultCode, data)
    }
}
