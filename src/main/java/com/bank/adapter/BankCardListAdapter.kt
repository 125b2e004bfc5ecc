/*
 * Binds one bank card entry to each list row, putting the bank name and card number into text
 * views and showing or hiding a choice image from the entry's two flags.
 */
package com.bank.adapter

import android.widget.ImageView
import cn.rongcloud.im.R
import com.bank.bean.BankCardListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ext.goneViews
import com.ext.showViews

class BankCardListAdapter(data: List<BankCardListBean>)
    : BaseQuickAdapter<BankCardListBean, BaseViewHolder>(R.layout.item_bank_card_list,data) {
    override fun convert(holder: BaseViewHolder, bean: BankCardListBean) {
        val choiceImageView =  holder.getView<ImageView>(R.id.choiceImageView)
        holder.setText(R.id.bankNameView,bean.bankname)
        holder.setText(R.id.bankCardView,bean.bankcardno)
        // Only an entry whose showChoice is exactly true shows the image; false and null both hide
        // it. A choiceState of true picks the checked image, and false or null picks the normal
        // one.
        if (bean.showChoice==true){
            if (bean.choiceState==true){
                choiceImageView?.setBackgroundResource(R.mipmap.bank_card_list_image_checked)
            }else{
                choiceImageView?.setBackgroundResource(R.mipmap.bank_card_list_image_normal)
            }
            showViews(choiceImageView)
        }else{
            goneViews(choiceImageView)
        }
    }
}
