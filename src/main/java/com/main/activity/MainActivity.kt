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
            "全返" to { com.galvinex.activity.TotalReturnActivity.startActivity(this) },
            "兑换" to { com.galvinex.activity.TotalReturnExchangeActivity.startActivity(this) },
            "兑换明细" to { com.galvinex.activity.TotalReturnExchangeRecordActivity.startActivity(this) },
            "预估积分" to { com.galvinex.activity.EstimateScoreRecordActivity.startActivity(this, type = "score") },
            "期权明细" to { com.beltara.activity.CouponPointDetailActivity.startActivity(this) },
        )
    }

    override fun getLayoutResource(): Int = R.layout.activity_main

    override fun initView() {
        goneViews(findViewById<LinearLayout>(R.id.backLayout))
        findViewById<TextView>(R.id.centerText).text = getString(R.string.app_name)
        findViewById<ListView>(R.id.listView).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, entries.map { it.first })
    }

    override fun setListener() {
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ -> entries[position].second() }
    }

    override fun initData() {
    }
}
