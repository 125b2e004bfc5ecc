package com.travel.fragment

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.main.utils.RequestCodeHelper
import com.travel.activity.TravelLocationActivity

/**
 * 旅游: shows the chosen place; tapping it opens the place list, whose result reaches myActivityResult
 * through the host activity and RequestCodeHelper.
 */
class TravelRootFragment : BaseFragment() {

    override fun getLayout(): Int = R.layout.fragment_travel_root

    override fun initView() {
    }

    override fun setListener() {
        requireView().findViewById<TextView>(R.id.locationText).setOnClickListener {
            TravelLocationActivity.startActivityForResult(mBaseActivity())
        }
    }

    override fun initData() {
    }

    fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RequestCodeHelper.TravelLocationCode && resultCode == Activity.RESULT_OK && data != null) {
            view?.findViewById<TextView>(R.id.locationText)?.text = data.getStringExtra("locationName")
        }
    }
}
