package com.ext

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

fun goneViews(vararg views: View?) {
    views.forEach { it?.visibility = View.GONE }
}

fun showViews(vararg views: View?) {
    views.forEach { it?.visibility = View.VISIBLE }
}

fun inVisibleViews(vararg views: View?) {
    views.forEach { it?.visibility = View.INVISIBLE }
}

fun View?.goneViews() = goneViews(this)

fun View?.showViews() = showViews(this)

/**
 * A list (spanCount 1) or a grid of spanCount columns, with dividerHeight pixels between the rows.
 */
fun RecyclerView.initRecyclerView(
    context: Context?,
    dividerHeight: Int = 0,
    spanCount: Int = 1,
    dividerColor: Int = 0,
    reverseLayout: Boolean = false,
    orientation: Int = RecyclerView.VERTICAL
) {
    layoutManager = if (spanCount > 1) {
        GridLayoutManager(context, spanCount, orientation, reverseLayout)
    } else {
        LinearLayoutManager(context, orientation, reverseLayout)
    }
    if (dividerHeight > 0) {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = dividerHeight
            }
        })
        if (dividerColor != 0) setBackgroundColor(dividerColor)
    }
}

/**
 * The two flags tune the gestures (loading more by itself at the list's end, over-scroll drag):
 * callers that page pass false for both and still page. Every page loads its first data through
 * its refresh listener, so that listener runs at once (autoRefresh).
 */
fun SmartRefreshLayout.initSmartRefreshLayout(
    enableAutoLoadMore: Boolean = true,
    enableOverScrollDrag: Boolean = true,
    onRefreshListener: OnRefreshListener? = null,
    onLoadMoreListener: OnLoadMoreListener? = null
) {
    setEnableAutoLoadMore(enableAutoLoadMore)
    setEnableOverScrollDrag(enableOverScrollDrag)
    setOnRefreshListener(onRefreshListener)
    setOnLoadMoreListener(onLoadMoreListener)
    if (onRefreshListener != null) autoRefresh()
}

/**
 * One fragment a page, the titles on the tabs.
 */
fun ViewPager2.initMyViewPager(
    activity: FragmentActivity,
    viewPager: ViewPager2,
    tabLayout: TabLayout,
    titles: List<String>,
    fragments: List<Fragment>,
    offscreenPageLimit: Int = 1
) {
    viewPager.offscreenPageLimit = offscreenPageLimit
    viewPager.adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
    TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = titles[position] }.attach()
}
