/*
 * Shows the user's bank cards in a pull-to-refresh list with an add-card footer, and switches
 * between a normal mode and a selection mode through the right title label. In normal mode,
 * tapping a card opens it for editing; when the type is "choice", a prompt can instead return that
 * card to the calling activity. In selection mode, taps toggle each card's choiceState, and
 * pressing the label again sends the chosen ids for deletion. BankViewModel results come back
 * through observers: a list result appends cards and resets their flags, and a successful delete
 * or edit result starts a refresh that clears dataList and requests the list again.
 */
package com.bank.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.bank.activity.EditBankCardActivity
import com.bank.adapter.BankCardListAdapter
import com.bank.bean.BankCardListBean
import com.bank.viewmodel.BankViewModel
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ext.goneViews
import com.ext.initRecyclerView
import com.ext.initSmartRefreshLayout
import com.ext.showViews
import com.main.utils.RequestCodeHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.ColorHelper
import com.utils.CommonMsgPromptDialogHelper
import com.utils.ToastHelper

class BankCardListRootFragment : BaseFragment() {

    /**
     * Assigned in initViewModel; until then every ?. call on it does nothing.
     */
    private var bankViewModel: BankViewModel? = null
    /**
     * Read lazily from the arguments Bundle filled by newInstance, falling back to the same
     * defaults newInstance uses.
     */
    private val getTitle: String by lazy { arguments().getString("title")?:"我的银行卡" }
    /**
     * "show" reveals the back button and lets back or a card choice finish the host activity; any
     * other value hides the button.
     */
    internal val getShowBack: String by lazy { arguments().getString("showBack")?:"hide" }
    /**
     * "choice" makes a normal-mode tap offer to return the card as a result; any other value goes
     * straight to editing.
     */
    internal val getType: String by lazy { arguments().getString("type")?:"choice" }
    internal var mAdapter: BankCardListAdapter?=null
    /**
     * The adapter is built from this list, and every change to it is followed by
     * notifyDataSetChanged so the rows match.
     */
    internal var dataList: ArrayList<BankCardListBean> = ArrayList()
    private var footerView: View ?=null

    companion object {
        /**
         * Set in initView to the most recently initialized instance; reading it before any
         * initView has run throws UninitializedPropertyAccessException.
         */
        lateinit var mFragment : BankCardListRootFragment
        fun newInstance(showBack: String = "hide", title: String = "我的银行卡", type: String = "choice") : BankCardListRootFragment{
            return BankCardListRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", title)
                    putString("type", type)
                }
            }
        }
    }

    override fun initView() {
        mFragment = this
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show"==getShowBack){
                mBaseActivity().finish()
            }
        }

        //管理
        requireView().findViewById<LinearLayout>(R.id.rightLayout)?.setOnClickListener {
            // The current mode is read from the label text itself: "管理" means normal mode, and any
            // other text means selection mode.
            val isManager = "管理"== requireView().findViewById<TextView>(R.id.rightText)?.text.toString()
            if (isManager){//编辑
                val size = dataList.size
                for (index in 0 until size){
                    // Entering selection mode makes the choice image visible on every row.
                    dataList[index].showChoice = true
                }
                requireView().findViewById<TextView>(R.id.rightText)?.text = "删除"
            }else{//已选中的项
                // Ids are joined with a leading comma and then trimmed: choosing ids 3 and 7
                // builds ",3,7", which becomes "3,7". If nothing is chosen, the string stays empty
                // and no delete request is sent.
                var deleteId = ""
                val size = dataList.size
                for (index in 0 until size){
                    dataList[index].showChoice = false
                    if (dataList[index].choiceState == true){
                        deleteId = "$deleteId,${dataList[index].id}"
                    }
                }
                deleteId = deleteId.replaceFirst(",","")

                requireView().findViewById<TextView>(R.id.rightText)?.text = "管理"

                //请求删除接口
                if (!TextUtils.isEmpty(deleteId)){
                    bankViewModel?.requestDeleteBankCard(mBaseActivity(),deleteId)
                }
            }
            // Redraws the rows so their choice images appear or disappear to match the new mode.
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // The title bar is recoloured only when the back button is shown.
        if ("show"==getShowBack){
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
            showViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        }else{
            goneViews(requireView().findViewById<LinearLayout>(R.id.backLayout))
        }
        requireView().findViewById<TextView>(R.id.centerText)?.text = getTitle
        requireView().findViewById<TextView>(R.id.rightText)?.text = "管理"
        showViews(requireView().findViewById<TextView>(R.id.rightText))

        // The adapter must exist before the observers and the refresh listener, because those
        // update it through mAdapter.
        initAdapter()
        initViewModel()
        initRefresh()
    }

    private fun initAdapter(){
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.initRecyclerView(mBaseActivity(),0,1)

        // Inflated with attachToRoot false, so the footer joins the list only through
        // addFooterView below.
        footerView = LayoutInflater.from(requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.context).inflate(R.layout.layout_bank_card_list_footer, requireView().findViewById<RecyclerView>(R.id.recyclerView), false)
        footerView?.findViewById<LinearLayout>(R.id.addRootLayout)?.setOnClickListener {
            //添加银行卡
            EditBankCardActivity.startActivity(mBaseActivity(),"show","add")
        }

        mAdapter = BankCardListAdapter(dataList).apply {
            addFooterView(footerView)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
        //选中每一项
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val isManager = "管理"== requireView().findViewById<TextView>(R.id.rightText)?.text.toString()
                if (isManager){
                    if ("choice"==getType){
                        // A which value of 1 returns the tapped card to the caller with RESULT_OK;
                        // any other button opens the card for editing.
                        CommonMsgPromptDialogHelper.commonMsgPromptDialog(mBaseActivity(),null,"请确认是否去编辑/选择账号",
                            "去编辑","选择账号") { which, _ ->
                            if (1 == which) {
                                val intent = Intent()
                                intent.putExtra("bankCardListBean",dataList[position])
                                mBaseActivity().setResult(Activity.RESULT_OK,intent)
                                if ("show"==getShowBack){
                                    mBaseActivity().finish()
                                }
                            }else{
                                //编辑银行卡
                                EditBankCardActivity.startActivity(mBaseActivity(),"show","edit",dataList[position])
                            }
                        }
                    }else{
                        //编辑银行卡
                        EditBankCardActivity.startActivity(mBaseActivity(),"show","edit",dataList[position])
                    }
                }else{
                    // Toggles the selection; a null choiceState counts as unselected, so it
                    // becomes true.
                    if (dataList[position].choiceState==true){
                        dataList[position].choiceState=false
                    }else{
                        dataList[position].choiceState=true
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun initRefresh(){
        //初始化刷新框架
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.initSmartRefreshLayout(false,false,
            OnRefreshListener {
                // The list is cleared before the request because the list observer appends results
                // with addAll rather than replacing them.
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                bankViewModel?.requestBankCardList(mBaseActivity())
            })
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel(){
        bankViewModel = ViewModelProvider(this)[BankViewModel::class.java]
        // Observed with the fragment as lifecycle owner. Every delivery first stops the refresh
        // animation, whether the request succeeded or failed.
        bankViewModel?.requestBankCardListResult()?.observe(this) { result ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            // A null result also takes the else branch, showing a toast with a null message.
            if (result?.errcode==200){
                (result.data as ArrayList<BankCardListBean>).apply {
                    if (this.isNotEmpty()){
                        dataList.addAll(this)
                    }
                    val size = dataList.size
                    // Every card, including ones added earlier, is reset to hidden and unselected
                    // after each load.
                    for (index in 0 until size) {
                        dataList[index].showChoice = false
                        dataList[index].choiceState=false
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }else{
                ToastHelper.shortToast(mBaseActivity(), result?.errmsg)
            }
        }

        // The server message is shown as a toast whether the delete succeeded or failed.
        bankViewModel?.requestDeleteBankCardResult()?.observe(this){result ->
            ToastHelper.shortToast(mBaseActivity(), result?.errmsg)
            if (result?.errcode==200){
                // autoRefresh fires the refresh listener from initRefresh, so the list is cleared
                // and fetched again.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the same handling can also be invoked directly through myActivityResult.
        myActivityResult(requestCode, resultCode, data)
    }

    fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        // Only RequestCodeHelper.editBankCardCode with RESULT_OK reloads the list. Other results are ignored.
        if (requestCode==RequestCodeHelper.editBankCardCode&&resultCode== Activity.RESULT_OK){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    override fun getLayout(): Int {
        // Returns the layout that holds the title bar, refreshLayout and recyclerView views looked
        // up above.
        return R.layout.activity_bank_card_list
    }
}
