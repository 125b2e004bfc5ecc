/*
 * Binds each row of item_agent_commission_order_details with an image load and fixed product
 * title, order time, spend and commission texts, whatever item holds.
 */
package com.welterex.adapter

import android.widget.ImageView
import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.utils.GlideHelper

class AgentCommissionOrderDetailsAdapter(data: List<CommonEmptyBean>) :
    BaseQuickAdapter<CommonEmptyBean, BaseViewHolder>(R.layout.item_agent_commission_order_details, data) {

    override fun convert(helper: BaseViewHolder, item: CommonEmptyBean) {
        // The view is looked up in the row so that GlideHelper can load into it, using mContext,
        // the adapter's context.
        val imageView = helper!!.getView<ImageView>(com.txwang39654.txw.R.id.commodityImageView)
        GlideHelper.loadImage(
            mContext,
            imageView,
            ""
        )
        helper!!.setText(com.txwang39654.txw.R.id.commodityTitleView, "欧舒丹甜蜜樱花沐浴啫喱/身体...")
        helper!!.setText(com.txwang39654.txw.R.id.timeTextView, "订单时间：2020-12-20 22:33:16")
        helper!!.setText(R.id.moneyTextView, "消费金额：¥10.00")
        helper!!.setText(R.id.commissionTextView, "获得佣金：¥30.00")

    }
}
