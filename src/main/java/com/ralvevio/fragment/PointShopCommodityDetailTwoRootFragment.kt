package com.ralvevio.fragment

import android.os.Bundle
import com.base.fragment.TitleRootFragment

/**
 * 商品详情 of item itemId (opened from "from"): the title bar with the given title, with back shown
 * (and closing the page) only when showBack is "show".
 */
class PointShopCommodityDetailTwoRootFragment : TitleRootFragment() {

    companion object {
        fun newInstance(showBack: String, title: String, itemId: String, from: String): PointShopCommodityDetailTwoRootFragment {
            return PointShopCommodityDetailTwoRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", title)
                    putString("itemId", itemId)
                    putString("from", from)
                }
            }
        }
    }
}
