package com.ralvevio.fragment

import android.os.Bundle
import com.base.fragment.TitleRootFragment

/**
 * 积分商城商品分类: the title bar, with back shown (and closing the page) only when showBack is "show".
 */
class PointShopCommodityClassifyRootFragment : TitleRootFragment() {

    companion object {
        fun newInstance(showBack: String): PointShopCommodityClassifyRootFragment {
            return PointShopCommodityClassifyRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", "商品分类")
                }
            }
        }
    }
}
