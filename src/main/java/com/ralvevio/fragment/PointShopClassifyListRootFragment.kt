package com.ralvevio.fragment

import android.os.Bundle
import com.base.fragment.TitleRootFragment

/**
 * 积分商城分类列表: the title bar, with back shown (and closing the page) only when showBack is "show".
 */
class PointShopClassifyListRootFragment : TitleRootFragment() {

    companion object {
        fun newInstance(showBack: String): PointShopClassifyListRootFragment {
            return PointShopClassifyListRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", "分类列表")
                }
            }
        }
    }
}
