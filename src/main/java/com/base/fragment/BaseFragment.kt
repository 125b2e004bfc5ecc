/*
 * Base class for root fragments. It inflates the layout from getLayout, then runs initView,
 * setListener and initData in that order once the view exists, so each subclass step can already
 * find views through requireView.
 */
package com.base.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.base.activity.BaseActivity

/**
 * Every root fragment: once its view exists it calls initView, setListener and initData.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayout(): Int

    abstract fun initView()

    abstract fun setListener()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false lets the fragment manager attach the view to the container.
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
        initData()
    }

    /**
     * Throws if the host activity is not a BaseActivity.
     */
    fun mBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    /**
     * Always gives a Bundle, so lookups on a fragment without arguments return null or defaults.
     */
    fun arguments(): Bundle = arguments ?: Bundle()

    fun setTitleLayoutColor(activity: Activity, color: Int) {
        mBaseActivity().setTitleLayoutColor(activity, color)
    }
}
