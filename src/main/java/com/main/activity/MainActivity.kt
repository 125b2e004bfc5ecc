package com.main.activity

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.rongcloud.im.R
import com.address.activity.ChoiceAddressActivity
import com.bank.activity.BankCardListActivity
import com.base.activity.BaseActivity
import com.base.bean.LayoutBean
import com.belnelio.activity.ChatGptActivity
import com.belnelio.activity.ChatGptChatActivity
import com.belnelio.activity.ChatGptChatMemberActivity
import com.belnelio.activity.ChatGptChatRecordDetailsActivity
import com.belnelio.activity.ChatGptChatRecordListActivity
import com.belnelio.activity.ChatGptMineActivity
import com.beltara.activity.CouponPointDetailActivity
import com.ext.goneViews
import com.galvinex.activity.EstimateScoreRecordActivity
import com.galvinex.activity.TotalReturnActivity
import com.galvinex.activity.TotalReturnExchangeActivity
import com.galvinex.activity.TotalReturnExchangeRecordActivity
import com.login.activity.BindAreaActivity
import com.login.activity.LoginActivity
import com.main.utils.PopMsgDialogHelper
import com.main.utils.RequestCodeHelper
import com.main.utils.TestPromptDialogHelper
import com.pay.bean.DeductionListBean
import com.pay.utils.DeductionChoiceDialogHelper
import com.pay.utils.InputPayPwdHelper
import com.pay.utils.WithdrawalTypeHelper
import com.ralvevio.activity.PointShopApplyRefundActivity
import com.ralvevio.activity.PointShopClassifyListActivity
import com.ralvevio.activity.PointShopCommodityClassifyActivity
import com.ralvevio.activity.PointShopCommodityDetailTwoActivity
import com.ralvevio.activity.PointShopRefundDetailActivity
import com.taoshop.activity.TaoShopCommodityDetailActivity
import com.torrilio.demo.UniMPMainActivity
import com.travel.activity.TravelLocationActivity
import com.travel.fragment.TravelRootFragment
import com.utils.SearchHelper
import com.utils.StringHelper
import com.utils.ToastHelper
import com.utils.UpdateManager
import com.viewmodel.UserViewModel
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
            "小程序" to { UniMPMainActivity.startActivity(this) },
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
            "申请退款" to { PointShopApplyRefundActivity.startActivity(this, orderId = "1001", money = "99.00") },
            "退款详情" to { PointShopRefundDetailActivity.startActivity(this, orderId = "1002") },
            "积分商城分类列表" to { PointShopClassifyListActivity.startActivity(this) },
            "商品分类" to { PointShopCommodityClassifyActivity.startActivity(this) },
            "商品详情" to { PointShopCommodityDetailTwoActivity.startActivity(this) },
            "全返" to { TotalReturnActivity.startActivity(this) },
            "兑换" to { TotalReturnExchangeActivity.startActivity(this) },
            "兑换明细" to { TotalReturnExchangeRecordActivity.startActivity(this) },
            "预估积分" to { EstimateScoreRecordActivity.startActivity(this, type = "score") },
            "期权明细" to { CouponPointDetailActivity.startActivity(this) },
            "注册绑定地址" to { BindAreaActivity.startActivity(this) },
            "选择地址" to { ChoiceAddressActivity.startActivityForResult(this) },
            "登录" to { LoginActivity.startActivity(this) },
            "淘宝商品详情" to { TaoShopCommodityDetailActivity.startActivity(this, "1") },
            "首页弹框" to { PopMsgDialogHelper.popMsgDialog(this, LayoutBean().apply { pop_mode = "0"; title = "公告"; content = "欢迎使用" }) },
            "更新提示" to { UpdateManager(this, "发现新版本", StringHelper.getHomeUrl(this) + "download/app.apk").updatePrompt(this, false) },
            "旅游选择地点" to { TravelLocationActivity.startActivityForResult(this) },
        )
    }

    private var userViewModel: UserViewModel? = null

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
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        userViewModel?.requestAiSearchResult()?.observe(this) {
            if (it?.errcode == 200) {
                if (it.data != null) {
                    SearchHelper.getInstance().getTextFromClipDialog(this, it.data as AiSearchBean)
                }
            } else {
                ToastHelper.shortToast(this, it?.errmsg)
            }
        }
    }

    /** A text copied to the clipboard is searched on the server when the home page shows. */
    override fun onResume() {
        super.onResume()
        SearchHelper.getInstance().getSearch(this) { userViewModel?.requestAiSearch(this, it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RequestCodeHelper.onActivityResult(supportFragmentManager.findFragmentById(R.id.travelLayout), requestCode, resultCode, data)
    }
}
