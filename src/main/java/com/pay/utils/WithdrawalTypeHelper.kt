/*
 * Shows a dialog anchored at the bottom that lists withdrawal methods, lets the user pick one, and
 * passes the picked bean to a callback on confirm. Bank card is always listed, while Alipay and
 * WeChat appear only when their flags are set. The object keeps one list that the adapter reads,
 * refilled on each call. The first row is preselected, taps move the selection, and cancel only
 * dismisses.
 */
package com.pay.utils

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.ext.initRecyclerView
import com.pay.adapter.WithdrawalTypeListAdapter
import com.pay.bean.WithdrawalTypeListBean
import com.view.CustomDialog

object WithdrawalTypeHelper {
    /**
     * The adapter is given this same list object, so clearing it, refilling it and notifying
     * refreshes the rows.
     */
    private var dataList: ArrayList<WithdrawalTypeListBean> = arrayListOf()
    private var mAdapter: WithdrawalTypeListAdapter? = null
    fun withdrawalType(
        context: Context?,
        showAliPay: Boolean = false,
        showWeChatPay: Boolean = false,
        callBack: (withdrawalType:WithdrawalTypeListBean) -> Unit
    ) {
        // The selection for this call, captured by both the item listener and the confirm
        // listener, so a tap changes what confirm reports; the preselection below overwrites this
        // empty bean because the list always holds the bank entry.
        var mListBean= WithdrawalTypeListBean()
        val mCustomDialog = CustomDialog(context, R.layout.dialog_withdrawal_type)
        mCustomDialog.setGravity(Gravity.BOTTOM)
        mCustomDialog.show()
        val recyclerView = mCustomDialog.getView(com.txwang39654.txw.R.id.recyclerView) as RecyclerView
        val confirmTextView = mCustomDialog.getView(com.txwang39654.txw.R.id.confirmTextView) as TextView
        val cancelImageLayout = mCustomDialog.getView(R.id.cancelImageLayout) as LinearLayout
        recyclerView.initRecyclerView(context, orientation = RecyclerView.VERTICAL)
        mAdapter = WithdrawalTypeListAdapter(dataList)
        recyclerView.adapter = mAdapter
        // Single selection: the tapped row gets choiceState true and becomes the selection, and
        // every other row is cleared; with three rows and position 1 tapped, the states become
        // false, true, false.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            dataList.forEachIndexed { index, _ ->
                if (index == position) {
                    dataList[index].choiceState = true
                    mListBean = dataList[index]
                } else {
                    dataList[index].choiceState = false
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
        dataList.clear()
        // The bank-card entry is added unconditionally, so it is always first and is the default;
        // the withdrawalType code ("bank", "alipay" or "wxpay") is what the callback receives.
        dataList.add(
            WithdrawalTypeListBean(
                withdrawalTypeName = "银行卡",
                iconResources = R.mipmap.bank_card_pay_image,
                withdrawalType = "bank",
                choiceState = false
            )
        )
        // The order is fixed as bank, then Alipay, then WeChat; with both flags false the list
        // holds only the bank entry.
        if (showAliPay){
            dataList.add(
                WithdrawalTypeListBean(
                    withdrawalTypeName = "支付宝",
                    iconResources = R.mipmap.ali_pay_image,
                    withdrawalType = "alipay",
                    choiceState = false
                )
            )
        }
        if (showWeChatPay){
            dataList.add(
                WithdrawalTypeListBean(
                    withdrawalTypeName = "微信",
                    iconResources = R.mipmap.we_chat_pay_image,
                    withdrawalType = "wxpay",
                    choiceState = false
                )
            )
        }
        // Preselect index 0, which is always the bank entry, so confirming without a tap reports
        // bank.
        dataList.forEachIndexed { index, _ ->
            if (index == 0) {
                dataList[index].choiceState = true
                mListBean = dataList[index]
            } else {
                dataList[index].choiceState = false
            }
        }
        mAdapter?.notifyDataSetChanged()
        // The callback runs before the dialog is dismissed, with whichever bean is currently
        // selected.
        confirmTextView.setOnClickListener {
            callBack(mListBean)
            mCustomDialog.dismiss()
        }
        cancelImageLayout.setOnClickListener {
            mCustomDialog.dismiss()
        }
    }
}
