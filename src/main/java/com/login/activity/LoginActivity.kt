package com.login.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.activity.BaseActivity

/** 登录: a plain page with the title bar. */
class LoginActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context?) {
            context?.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_login

    override fun initView() {
        findViewById<TextView>(R.id.centerText).text = "登录"
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
