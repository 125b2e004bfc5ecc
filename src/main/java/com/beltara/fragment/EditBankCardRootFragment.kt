/*
 * Shows one screen for both adding and editing a bank card, chosen by the type argument.
 * newInstance stores the arguments in a Bundle, and the lazy properties read them back. initData
 * sets the back button and header, fills the fields in edit mode, then creates the view model and
 * its observer. The save button checks the three fields and sends one edit request. A reply with
 * errcode 200 sets RESULT_OK on the host activity and, when showBack is "show", closes it.
 */
package com.beltara.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.rongcloud.im.R

import com.bank.bean.BankCardListBean
import com.bank.viewmodel.BankViewModel
import com.base.fragment.BaseFragment
import com.ext.goneViews
import com.ext.showViews
import com.utils.ColorHelper
import com.utils.ToastHelper

class EditBankCardRootFragment : BaseFragment() {
    /**
     * Any value other than "show", including a missing argument, hides the back button and keeps
     * the activity open after a successful save.
     */
    private val getShowBack by lazy { arguments().getString("showBack") ?: "hide" }
    private val getType by lazy { arguments().getString("type") ?: "" }
    /**
     * This is read only in the edit branch of initData. newInstance always stores a bean, an empty
     * one by default, so the cast has a value to read.
     */
    private val mBean by lazy { arguments().getSerializable("bean") as BankCardListBean }

    /**
     * This stays null until initViewModel runs from initData. A save tap before then is skipped by
     * the safe call.
     */
    private var bankViewModel: BankViewModel? = null//换绑

    /**
     * In add mode this stays empty, so the request gets an empty id. Edit mode copies mBean.id
     * here.
     */
    private var getId = ""

    companion object {
        /**
         * Each instance overwrites this in initView, so it holds the latest one set up.
         */
        lateinit var mFragment: EditBankCardRootFragment

        /**
         * type :: add 添加  edit 编辑
         */
        fun newInstance(
            showBack: String = "hide",
            title: String = "",
            type: String = "", bean: BankCardListBean = BankCardListBean()
        ): EditBankCardRootFragment {
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            bundle.putString("type", type)
            bundle.putSerializable("bean", bean)
            val fragment = EditBankCardRootFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_edit_bank_card
    }

    override fun initView() {
        mFragment = this
    }

    override fun setListener() {
        // When showBack is not "show", the tap does nothing.
        view?.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }

        //保存
        view?.findViewById<TextView>(R.id.confirmTextView)?.setOnClickListener {
            // Fields are checked in the order nickname, bank name, card number. The first empty
            // one shows its hint as a toast and stops the save.
            if (TextUtils.isEmpty(view?.findViewById<EditText>(R.id.inputNiceName)?.text)) {
                ToastHelper.shortToast(mBaseActivity(), view?.findViewById<EditText>(R.id.inputNiceName)?.hint)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(view?.findViewById<EditText>(R.id.inputBankName)?.text)) {
                ToastHelper.shortToast(mBaseActivity(), view?.findViewById<EditText>(R.id.inputBankName)?.hint)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(view?.findViewById<EditText>(R.id.inputBankCard)?.text)) {
                ToastHelper.shortToast(mBaseActivity(), view?.findViewById<EditText>(R.id.inputBankCard)?.hint)
                return@setOnClickListener
            }
            // Add and edit send this same request, and only getId differs. The text is sent as
            // typed, without trimming.
            bankViewModel?.requestEditBankCard(
                mBaseActivity(),
                getId,
                view?.findViewById<EditText>(R.id.inputNiceName)?.text.toString(),
                view?.findViewById<EditText>(R.id.inputBankName)?.text.toString(),
                view?.findViewById<EditText>(R.id.inputBankCard)?.text.toString()
            )
        }
    }

    override fun initData() {
        //返回键
        if ("show" == getShowBack) {
            setTitleLayoutColor(
                mBaseActivity(), ColorHelper.getColor(
                    mBaseActivity(),
                    R.color.white
                )
            )
            showViews(view?.findViewById<LinearLayout>(R.id.backLayout))
        } else {
            goneViews(view?.findViewById<LinearLayout>(R.id.backLayout))
        }
        //标题
        view?.findViewById<TextView>(R.id.centerText)?.run {
            // Only "add" leaves the fields blank and uses the bind labels. Any other type,
            // including empty, fills the fields from mBean.
            text = if ("add" == getType) {
                view?.findViewById<TextView>(R.id.confirmTextView)?.text = "绑定"
                "绑定银行卡"
            } else {
                getId = mBean.id
                view?.findViewById<EditText>(R.id.inputNiceName)?.setText(mBean.nickname)
                // The cursor goes after the filled text. For example, a 19-character card number
                // puts it at index 19.
                view?.findViewById<EditText>(R.id.inputNiceName)?.setSelection(view?.findViewById<EditText>(R.id.inputNiceName)?.text.toString().length)
                view?.findViewById<EditText>(R.id.inputBankName)?.setText(mBean.bankname)
                view?.findViewById<EditText>(R.id.inputBankName)?.setSelection(view?.findViewById<EditText>(R.id.inputBankName)?.text.toString().length)
                view?.findViewById<EditText>(R.id.inputBankCard)?.setText(mBean.bankcardno)
                view?.findViewById<EditText>(R.id.inputBankCard)?.setSelection(view?.findViewById<EditText>(R.id.inputBankCard)?.text.toString().length)
                view?.findViewById<TextView>(R.id.confirmTextView)?.text = "确定"
                "编辑银行卡"
            }
        }
        // The view model and observer are created only here. So a save works only after initData
        // has run.
        initViewModel()
    }

    private fun initViewModel() {
        bankViewModel = ViewModelProvider(this).get(BankViewModel::class.java)
        //银行卡编辑
        bankViewModel?.requestEditBankCardResult()?.observe(this, Observer {
            ToastHelper.shortToast(mBaseActivity(), it?.errmsg)
            if (it?.errcode == 200) {
                val intent = Intent()
                // The result is set even when the activity stays open. Its caller then gets
                // RESULT_OK whenever the activity finishes later.
                mBaseActivity().setResult(Activity.RESULT_OK, intent)
                //返回键
                if ("show" == getShowBack) {
                    mBaseActivity().finish()
                }
            }
        })
    }
}
