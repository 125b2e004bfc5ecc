/*
 * Lets a newly registered user choose a province, city and county and submit them as the bound
 * area. initData reads the showBack and title extras, sets the title and creates the UserViewModel
 * with its result observer. Tapping the address row opens ChoiceAddressActivity, and
 * onActivityResult stores the three returned ids and shows the names. Confirm sends the stored
 * ids, and a result with errcode 200 opens MainActivity. The hardware back key is always
 * swallowed, so the back row is the only way out, and only when showBack is "show".
 */
package com.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.address.activity.ChoiceAddressActivity
import com.address.bean.ChoiceAddressBean
import com.base.activity.BaseActivity
import com.kc.openset.R
import com.main.activity.MainActivity
import com.main.utils.RequestCodeHelper
import com.utils.ColorHelper
import com.utils.ToastHelper
import com.viewmodel.UserViewModel

//注册绑定地址
class BindAreaActivity : BaseActivity() {
    private var userViewModel: UserViewModel?=null
    /**
     * Stays "" when the extra is missing or empty; only the exact value "show" lets the back row
     * and a successful bind close this page.
     */
    private var showBack=""//show有返回按钮  hide 没有返回按钮
    private var pageTitle=""//页面标题
    /**
     * These three ids stay empty until onActivityResult accepts a chosen address, and confirm
     * sends whatever they hold at that moment.
     */
    private var provinceId=""//省id
    private var cityId=""//市id
    private var countyId=""//地区id


    companion object {
        fun startActivity(
            context: Context?,
            showBack: String = "show",//show 有返回按钮  hide 没有返回按钮
            title: String = "注册绑定地址"
        ) {
            val intent = Intent(context, BindAreaActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return cn.rongcloud.im.R.layout.activity_bind_area
    }

    override fun initView() {
        setTitleLayoutColor(this, ColorHelper.getColor(this, R.color.white))
    }

    override fun setListener() {
        findViewById<LinearLayout?>(cn.rongcloud.im.R.id.backLayout)?.setOnClickListener(View.OnClickListener {
            // Any value other than "show", such as "hide" or "", turns the back row into a no-op.
            if (showBack=="show"){
                finish()
            }
        })
        findViewById<LinearLayout?>(cn.rongcloud.im.R.id.addressRootLayout)?.setOnClickListener(View.OnClickListener {
            ChoiceAddressActivity.startActivityForResult(mBaseActivity())
        })
        findViewById<TextView?>(cn.rongcloud.im.R.id.confirmTextView)?.setOnClickListener(View.OnClickListener {
            // userViewModel is only assigned in initData, so before that this click does nothing.
            userViewModel?.requestBindArea(mBaseActivity(),provinceId,cityId,countyId)
        })
    }

    override fun initData() {
        // Missing and empty extras both leave the field at its "" default.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            showBack =  intent.getStringExtra("showBack").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            pageTitle =  intent.getStringExtra("title").toString()
        }
        findViewById<TextView?>(cn.rongcloud.im.R.id.centerText)?.setText(pageTitle)
        initViewModel()
    }
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Both key-down and key-up of BACK are consumed whatever showBack holds.
        return if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            true //不执行父类点击事件
        } else super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other codes or without data are ignored.
        if (requestCode == RequestCodeHelper.choiceAddressCode && data!=null){
            //获取选中地址
            if (resultCode == Activity.RESULT_OK) {
                // All three ids are replaced together, so they always come from the same choice.
                val choiceAddressBean = data.getSerializableExtra("choiceAddressData") as ChoiceAddressBean
                provinceId=choiceAddressBean.provinceId
                cityId=choiceAddressBean.cityId
                countyId=choiceAddressBean.countyId
                // Names are joined with no separator, so "A", "B" and "C" display as "ABC".
                findViewById<TextView?>(cn.rongcloud.im.R.id.addressTextView)?.setText(choiceAddressBean.provinceName+choiceAddressBean.cityName+choiceAddressBean.countyName)
            }
        }
    }

    //初始化viewModel
    private fun initViewModel() {
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        // The observer is tied to this activity's lifecycle, and every result shows its errmsg as
        // a toast, whether it succeeded or failed.
        userViewModel?.requestBindAreaResult()?.observe(this, {
            ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
            if (it?.errcode==200){
                //关闭页面  跳转到首页
                MainActivity.startActivity(mBaseActivity())
                // With showBack other than "show", this page stays in the back stack under
                // MainActivity.
                if (showBack=="show"){
                    finish()
                }
            }
        })
    }
}
