package com.main.activity

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.rongcloud.im.R
import com.bank.activity.BankCardListActivity
import com.base.activity.BaseActivity
import com.belnelio.activity.ChatGptActivity
import com.belnelio.activity.ChatGptChatActivity
import com.belnelio.activity.ChatGptChatMemberActivity
import com.belnelio.activity.ChatGptChatRecordDetailsActivity
import com.belnelio.activity.ChatGptChatRecordListActivity
import com.belnelio.activity.ChatGptMineActivity
import com.ext.goneViews
import com.main.utils.TestPromptDialogHelper
import com.pay.bean.DeductionListBean
import com.pay.utils.DeductionChoiceDialogHelper
import com.pay.utils.InputPayPwdHelper
import com.pay.utils.WithdrawalTypeHelper
import com.torrilio.demo.TorriLioMainActivity
import com.utils.ToastHelper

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
            "小程序" to { TorriLioMainActivity.startActivity(this) },
            "抵扣选择" to { DeductionChoiceDialogHelper.deductionChoiceDialog(this, deductionList = listOf(DeductionListBean("score", "积分抵扣", "10"))) { ToastHelper.shortToast(this, it.name) } },
            "支付密码" to { InputPayPwdHelper.inputPayPwd(this) { ToastHelper.shortToast(this, "已输入支付密码") } },
            "提现方式" to { WithdrawalTypeHelper.withdrawalType(this, showAliPay = true, showWeChatPay = true) { ToastHelper.shortToast(this, it.withdrawalTypeName) } },
            "我的银行卡" to { BankCardListActivity.startActivity(this) },
            "ChatGpt AI" to { ChatGptActivity.startActivity(this) },
            "ChatGpt AI 对话" to { ChatGptChatActivity.startActivity(this) },
            "ChatGpt 个人中心" to { ChatGptMineActivity.startActivity(this) },
            "ChatGpt 历史会话" to { ChatGptChatRecordListActivity.startActivity(this) },
            "ChatGpt 会话详情" to { ChatGptChatRecordDetailsActivity.startActivity(this) },
            "ChatGpt 畅聊会员" to { ChatGptChatMemberActivity.startActivity(this) },
            "申请退款" to { com.ralvevio.activity.RalveVioApplyRefundActivity.startActivity(this, orderId = "1001", money = "99.00") },
            "退款详情" to { com.ralvevio.activity.RalveVioRefundDetailActivity.startActivity(this, orderId = "1002") },
            "积分商城分类列表" to { com.ralvevio.activity.RalveVioClassifyListActivity.startActivity(this) },
            "商品分类" to { com.ralvevio.activity.RalveVioCommodityClassifyActivity.startActivity(this) },
            "商品详情" to { com.ralvevio.activity.RalveVioCommodityDetailTwoActivity.startActivity(this) },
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
