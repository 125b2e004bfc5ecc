/*
 * Shows a centred dialog that lists deduction options, lets the user pick one, and passes the
 * picked bean to a callback on confirm. The object keeps one list that the adapter reads directly.
 * Each call clears and refills that list from the passed options, adds a zero-price "no deduction"
 * entry and preselects the first row. Row taps then move the check mark, confirm reports the last
 * selection, and cancel only dismisses.
 */
package com.pay.utils

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.ext.initRecyclerView
import com.pay.adapter.DeductionListAdapter
import com.pay.bean.DeductionListBean
import com.view.CustomDialog

object DeductionChoiceDialogHelper {
    /**
     * The adapter is given this same list object, so refilling it and calling notifyDataSetChanged
     * is enough to show new rows.
     */
    private var dataList: ArrayList<DeductionListBean> = arrayListOf()
    /**
     * The current selection, read by the confirm listener; each call assigns it before any
     * listener can run.
     */
    private lateinit var deductionListBean: DeductionListBean
    private var mAdapter: DeductionListAdapter? = null
    fun deductionChoiceDialog(
        context: Context?,
        payTitle: String = "抵扣选择",
        deductionList: List<DeductionListBean> = listOf(),
        confirmName: String = "确定",
        callBack: (deduction: DeductionListBean) -> Unit
    ) {
        // Each call keeps its own dialog, so its buttons close that dialog and no other.
        val mCustomDialog = CustomDialog(context, R.layout.dialog_deduction_choice)
        mCustomDialog.setGravity(Gravity.CENTER)
        mCustomDialog.show()
        val titleTextView = mCustomDialog.getView(com.txwang39654.txw.R.id.titleTextView) as TextView
        val recyclerView = mCustomDialog.getView(com.txwang39654.txw.R.id.recyclerView) as RecyclerView
        val confirmTextView = mCustomDialog.getView(com.txwang39654.txw.R.id.confirmTextView) as TextView
        val cancelImageLayout = mCustomDialog.getView(R.id.cancelImageLayout) as LinearLayout
        titleTextView.text = payTitle
        // Reset to an empty bean, so an empty deductionList still gives the callback a non-null
        // value.
        deductionListBean = DeductionListBean()
        recyclerView.initRecyclerView(context, orientation = RecyclerView.VERTICAL)
        mAdapter = DeductionListAdapter(dataList)
        recyclerView.adapter = mAdapter
        // Single selection: the tapped row is checked and becomes the selection, and every other
        // row is unchecked; with three rows and position 2 tapped, the flags become false, false,
        // true.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            dataList.forEachIndexed { index, _ ->
                if (index == position) {
                    dataList[index].checked = true
                    deductionListBean = dataList[index]
                } else {
                    dataList[index].checked = false
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
        // The list is refilled after the adapter is attached, so the notifyDataSetChanged call
        // below is what shows these rows.
        dataList.clear()
        dataList.addAll(deductionList)
        // A "no deduction" entry is offered only when there is something to choose from
        if (dataList.isNotEmpty()) {
            dataList.add(
                DeductionListBean(
                    flag = "",
                    name = "暂不抵扣",
                    price = "0"
                )
            )
        }
        // Preselect the first row, so confirming without a tap returns deductionList[0]; with an
        // empty deductionList this loop does nothing and the empty bean stays selected.
        dataList.forEachIndexed { index, _ ->
            if (index == 0) {
                dataList[index].checked = true
                deductionListBean = dataList[index]
            } else {
                dataList[index].checked = false
            }
        }
        mAdapter?.notifyDataSetChanged()

        confirmTextView.text = confirmName
        // The callback runs before the dialog is dismissed, with whichever bean was selected last.
        confirmTextView.setOnClickListener {
            callBack(deductionListBean)
            mCustomDialog.dismiss()
        }
        // The cancel icon only closes the dialog; nothing is reported as chosen.
        cancelImageLayout.setOnClickListener {
            mCustomDialog.dismiss()
        }
    }
}
