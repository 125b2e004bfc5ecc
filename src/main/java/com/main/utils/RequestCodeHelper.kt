/*
 * Holds request codes shared between screens and routes activity results to a fragment.
 * onActivityResult handles only TravelLocationCode, forwarding RESULT_OK results to a
 * TravelRootFragment and logging any other result; other codes are ignored.
 */
package com.main.utils

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.travel.fragment.TravelRootFragment
import com.utils.LogHelper

object RequestCodeHelper {
    //旅游页
    const val TravelLocationCode: Int = 1000//定位权限

    /**
     * BindAreaActivity.onActivityResult compares against this code before reading the chosen
     * address.
     */
    const val choiceAddressCode: Int = 1001//选择地址

    //支付页面
    const val bankCardListCode: Int = 1002//银行卡列表

    const val editBankCardCode: Int = 1003//编辑银行卡


    fun onActivityResult(mFragment: Fragment?,requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TravelLocationCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    LogHelper.i("RequestCodeHelper===","onActivityResult===requestCode==="+requestCode)
                    // A null fragment or one of another type gets nothing, and the result is only
                    // logged.
                    if (mFragment is TravelRootFragment){
                        mFragment.myActivityResult(requestCode, resultCode, data)
                    }
                } else {
                    LogHelper.i("RequestCodeHelper===","onActivityResult===resultCode != Activity.RESULT_OK===")
                }
            }
        }
    }
}
