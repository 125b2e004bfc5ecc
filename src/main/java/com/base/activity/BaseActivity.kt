package com.base.activity

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.rongcloud.im.R

/**
 * Every page: onCreate sets the layout, then calls initView, setListener and initData.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutResource(): Int

    abstract fun initView()

    abstract fun setListener()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResource())
        initView()
        setListener()
        initData()
    }

    fun mBaseActivity(): BaseActivity = this

    /** Puts the page's root fragment into containerId, once. */
    fun loadRootFragment(containerId: Int, fragment: Fragment) {
        if (supportFragmentManager.findFragmentById(containerId) == null) {
            supportFragmentManager.beginTransaction().add(containerId, fragment).commitNow()
        }
    }

    /** Colours the shared title bar of the page. */
    fun setTitleLayoutColor(activity: Activity, color: Int) {
        activity.findViewById<LinearLayout>(R.id.titleLayout)?.setBackgroundColor(color)
    }
}
