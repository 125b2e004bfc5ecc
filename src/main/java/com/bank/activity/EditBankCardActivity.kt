/*
 * Opens a screen for adding or editing a bank card, started for a result. It takes showBack, type
 * and a BankCardListBean extra. initData reads them and loads an EditBankCardRootFragment into
 * R.id.frameLayout. The bean is read from the intent only when type is "edit"; for any other type
 * the fragment gets a new default BankCardListBean.
 */
package com.bank.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.bank.bean.BankCardListBean
import com.base.activity.BaseActivity
import com.beltara.fragment.EditBankCardRootFragment
import com.main.utils.RequestCodeHelper

class EditBankCardActivity : BaseActivity() {
    companion object {
        lateinit var mActivity: EditBankCardActivity

        /**
         * bean always goes in as a Serializable extra. The result returns under requestCode, which
         * is RequestCodeHelper.editBankCardCode by default.
         */
        fun startActivity(
            activity: Activity?,
            showBack: String = "show",
            type: String = "",
            bean: BankCardListBean = BankCardListBean(),
            requestCode: Int = RequestCodeHelper.editBankCardCode
        ) {
            val intent = Intent(activity, EditBankCardActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("type", type)
            intent.putExtra("bean", bean)
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    private var getShowBack: String = ""

    private var getType: String = ""
    /**
     * Used as-is, as a default bean, unless type is "edit".
     */
    private var bean = BankCardListBean()


    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        // Missing or empty showBack and type extras leave "" in place.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            getType = intent.getStringExtra("type")!!
        }
        // Callers passing type "edit" must also put a bean extra, because a missing one makes this
        // non-null cast throw.
        if ("edit" == getType) {
            bean = intent.getSerializableExtra("bean") as BankCardListBean
        }
        loadRootFragment(
            R.id.frameLayout,
            EditBankCardRootFragment.newInstance(getShowBack, type = getType, bean = bean)
        )

    }

    override fun setListener() {

    }


}
