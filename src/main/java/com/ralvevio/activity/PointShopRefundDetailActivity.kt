/*
 * Shows the refund details of a point-shop order and lets the user close a refund that is still in
 * progress. initData reads the back-button mode, title and order id from the launch intent, then
 * initViewModel attaches an observer and the refund info is requested. The observer fills the page
 * according to refund_status. The close button sends a close request on the same activity-scoped
 * PointShopViewModel, and its reply is toasted before the page finishes. Callers launch the page
 * through the companion startActivity, which writes the three extras that initData reads.
 */
package com.ralvevio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.ext.goneViews
import com.ext.showViews
import com.http.HttpResult
import com.ralvevio.bean.PointShopRefundInfoBean
import com.ralvevio.viewmodel.PointShopViewModel
import com.utils.ColorHelper
import com.utils.ToastHelper
import com.utils.YMTimeHelper

class PointShopRefundDetailActivity : BaseActivity() {
    /**
     * Only the exact value "show" both reveals backLayout and lets a tap on it finish the page.
     * Any other value hides the layout, and its listener would do nothing.
     */
    private var getShowBack:String = ""
    private var getTitle:String = ""
    /**
     * Stays empty when the extra is missing or empty, and that empty id is still passed to both
     * the info request and the close request.
     */
    private var getOrderId:String = ""

    override fun setListener() {
        val backLayout:LinearLayout? = findViewById(R.id.backLayout)
        backLayout?.setOnClickListener(object :  View.OnClickListener{
            override fun onClick(p0: View?) {
                if ("show" == getShowBack){
                    finish()
                }
            }
        })

        val closeReturnBtn:Button? = findViewById(R.id.closeReturnBtn)
        closeReturnBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // ViewModelProvider scoped to this activity returns the instance initViewModel
                // already created, so both requests go through one view model.
                pointShopViewModel = ViewModelProvider(this@PointShopRefundDetailActivity).get(PointShopViewModel::class.java)
                pointShopViewModel?.closerequestRefundInfoResult()?.observe(this@PointShopRefundDetailActivity, object : Observer<HttpResult<Any?>> {
                    override fun onChanged(result: HttpResult<Any?>?) {
                        // The result message is shown and the page is closed whatever the outcome
                        ToastHelper.shortToast(mBaseActivity(),result?.errmsg)
                        finish()
                    }
                })
                // The observer is attached before the request is sent, so the reply reaches the
                // callback that toasts and finishes.
                pointShopViewModel?.closerequestRefundInfo(mBaseActivity(), getOrderId)
            }
        })
    }

    override fun initView() {
    }

    override fun initData() {
        // TextUtils.isEmpty treats null and "" alike, so a missing extra leaves the field at its
        // empty default.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))){
            getShowBack = intent.getStringExtra("showBack").toString()
        }
        if ("show" == getShowBack){
            showViews(findViewById<LinearLayout>(R.id.backLayout))
        }else{
            goneViews(findViewById<LinearLayout>(R.id.backLayout))
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("title"))){
            getTitle = intent.getStringExtra("title").toString()
        }
        findViewById<TextView>(R.id.centerText)?.text = getTitle


        if (!TextUtils.isEmpty(intent.getStringExtra("orderId"))){
            getOrderId = intent.getStringExtra("orderId").toString()
        }

        // The view model must exist before requestRefundInfo runs; with it still null, the safe
        // call would skip the request without any error.
        initViewModel()
        pointShopViewModel?.requestRefundInfo(mBaseActivity(),getOrderId)
    }

    var pointShopViewModel: PointShopViewModel? = null
    private fun initViewModel() {
        pointShopViewModel = ViewModelProvider(this).get(PointShopViewModel::class.java)
        pointShopViewModel?.requestRefundInfoResult()?.observe(this, object : Observer<HttpResult<Any?>> {
            override fun onChanged(result: HttpResult<Any?>?) {
                // Only errcode 200 counts as success. A null result or any other code goes to the
                // toast branch, where a null result gives a null message.
                if (result != null && result.errcode == 200){
                    if (result.data != null) {
                        // The cast expects the data to be a PointShopRefundInfoBean; any other
                        // type throws ClassCastException.
                        val bean = result.data as PointShopRefundInfoBean
                        // The status-specific views are only updated when titleTextView exists in
                        // the layout.
                        findViewById<TextView>(R.id.titleTextView)?.let {
                            // For example, "reject" shows the time row with the audit time,
                            // "refunding" shows the account row and close button, and "refunded"
                            // shows both rows. An unknown status only blanks the title.
                            when(bean.refund_status){
                                "reject"->{//拒绝
                                    findViewById<TextView>(R.id.refundTimeTitleView)?.text = "处理时间"
                                    findViewById<TextView>(R.id.refundTimeView)?.text =  YMTimeHelper.timeYMDHMS(bean.refund_audit_time)
                                    showViews(findViewById<LinearLayout>(R.id.refundTimeLayout))
                                    it.setTextColor(ColorHelper.getColor(mBaseActivity(),R.color.main_color))
                                    it.text = "退款失败";
                                }
                                "refunding"-> {//退款中
                                    findViewById<TextView>(R.id.accountTextView)?.text = bean.refund_username
                                    // In this class, only the in-progress state makes the close
                                    // button visible.
                                    findViewById<Button>(R.id.closeReturnBtn)?.visibility = View.VISIBLE;
                                    showViews(findViewById<LinearLayout>(R.id.accountRootLayout))
                                    it.setTextColor(ColorHelper.getColor(mBaseActivity(),R.color.black_3))
                                    it.text = "退款中"
                                }
                                "refunded"-> {//退款成功
                                    findViewById<TextView>(R.id.accountTextView)?.text = bean.refund_username
                                    findViewById<TextView>(R.id.refundTimeTitleView)?.text = "退款时间"
                                    findViewById<TextView>(R.id.refundTimeView)?.text =  YMTimeHelper.timeYMDHMS(bean.refund_audit_time)
                                    showViews(findViewById<LinearLayout>(R.id.accountRootLayout),findViewById<LinearLayout>(R.id.refundTimeLayout))
                                    it.setTextColor(ColorHelper.getColor(mBaseActivity(),R.color.black_3))
                                    it.text = "退款成功"
                                }
                                else -> it.text = "";
                            }
                        }
                        // The reason, price and apply time are filled for every status, including
                        // unknown ones.
                        findViewById<TextView>(R.id.reasonTextView)?.text = bean.refund_audit_msg
                        findViewById<TextView>(R.id.priceTextView)?.text = "¥${bean.refund_price}"
                        findViewById<TextView>(R.id.applyTimeView)?.text = YMTimeHelper.timeYMDHMS(bean.refund_time)
                    }
                }else{
                    ToastHelper.shortToast(mBaseActivity(),result?.errmsg)
                }

            }
        })
    }
    override fun getLayoutResource(): Int {
        return R.layout.activity_point_shop_refund_detail
    }

    companion object {
        /**
         * The defaults let a caller pass only the order id; for example, startActivity(ctx,
         * orderId = "42") shows the back button and the default title. A null context starts
         * nothing.
         */
        fun startActivity(
            context: Context?,
            showBack:String = "show",
            title:String = "退款详情",
            orderId:String = "",
        ) {
            val intent = Intent(context, PointShopRefundDetailActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)
            intent.putExtra("orderId", orderId)
            context?.startActivity(intent)
        }
    }

}
