/*
 * Opens a bank-card list screen for a result. A caller uses startActivity to pass showBack, title
 * and type extras. initData copies each non-empty extra into a field and loads a
 * BankCardListRootFragment built from those fields into R.id.frameLayout. Every result that
 * reaches this activity is passed on to the fragment held in BankCardListRootFragment.mFragment.
 */
package com.bank.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.bank.fragment.BankCardListRootFragment
import com.base.activity.BaseActivity
import com.main.utils.RequestCodeHelper

class BankCardListActivity : BaseActivity() {
    companion object {
        /**
         * Set in initView and replaced by each new instance; as a lateinit, reading it before any
         * instance has run initView throws UninitializedPropertyAccessException.
         */
        lateinit var mActivity: BankCardListActivity

        /**
         * A null activity starts nothing. The result comes back to the caller's onActivityResult
         * under requestCode, which is RequestCodeHelper.bankCardListCode by default.
         */
        fun startActivity(
            activity: Activity?,
            showBack: String = "show",
            title: String = "我的银行卡",
            type: String = "choice",
            requestCode: Int = RequestCodeHelper.bankCardListCode
        ) {
            val intent = Intent(activity, BankCardListActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Stays "" unless the showBack extra is non-empty; the same holds for getTitle and getType.
     */
    private var getShowBack: String = ""

    private var getTitle: String = ""

    private var getType: String = ""

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        // An absent or empty extra keeps the field at "", so the fragment never gets null; the !!
        // is reached only after isEmpty has ruled out null.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            getType = intent.getStringExtra("type")!!
        }
        loadRootFragment(
            R.id.frameLayout,
            BankCardListRootFragment.newInstance(getShowBack, getTitle, getType)
        )

    }

    override fun setListener() {

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded with any requestCode and resultCode, so the fragment must filter the results
        // itself.
        BankCardListRootFragment.mFragment.myActivityResult(requestCode, resultCode, data)
    }

}
