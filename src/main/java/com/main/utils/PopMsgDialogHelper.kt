/*
 * Builds and shows a centered home-page popup from a LayoutBean, in either text mode or image
 * mode. Each call creates a new CustomDialog and stores it and its child views in the object's
 * fields, replacing the ones from earlier calls. It then sizes the image from the screen width,
 * switches visibility on pop_mode, and wires every button and the image to dismiss the dialog.
 */
package com.main.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.im.R

import com.base.bean.LayoutBean
import com.utils.GlideHelper
import com.utils.GlobalData
import com.view.CustomDialog

/**
 * 首页弹框
 */

object PopMsgDialogHelper {

    //弹框对象
    private var popMsgDialog: CustomDialog? = null

    //文本框
    private var textMsgLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null

    //图片框
    private var imageCancelLayout: LinearLayout? = null
    private var popImageView: ImageView? = null

    /**
     * 首页弹框
     */
    fun popMsgDialog(context: Context,data: LayoutBean) {
        // The field now points at the new dialog, and nothing here closes one opened by an earlier
        // call.
        popMsgDialog = CustomDialog(context, R.layout.dialog_pop_msg)
        popMsgDialog?.setGravity(Gravity.CENTER)
        popMsgDialog?.show()

        // These are non-null casts, so a missing view throws instead of leaving the field null.
        textMsgLayout = popMsgDialog?.getView(R.id.textMsgLayout) as LinearLayout
        titleText = popMsgDialog?.getView(R.id.titleText) as TextView
        contentText = popMsgDialog?.getView(R.id.contentText) as TextView

        imageCancelLayout = popMsgDialog?.getView(R.id.imageCancelLayout) as LinearLayout
        popImageView = popMsgDialog?.getView(R.id.popImageView) as ImageView
        //图片宽高按屏幕宽度计算
        val popImageLayoutParams = LinearLayout.LayoutParams(popImageView?.getLayoutParams())
        // Integer math truncates, so a 1080 px wide screen gives 788 px width and 933 px height
        // (1080*108/125).
        popImageLayoutParams.width = GlobalData.getInstance().screenData.screenWidth * 73 / 100
        popImageLayoutParams.height = GlobalData.getInstance().screenData.screenWidth * 108 / 125
        popImageView?.setLayoutParams(popImageLayoutParams)

        // Only the exact string "0" picks text mode; any other value falls through to image mode.
        if (data.pop_mode=="0"){//文字模型
            textMsgLayout?.visibility = View.VISIBLE
            imageCancelLayout?.visibility = View.GONE
            popImageView?.visibility = View.GONE

            titleText?.setText(data.title)
            contentText?.setText(data.content)
        }else{//图片模式
            textMsgLayout?.visibility = View.GONE
            // The image view is shown right after the load call, together with its cancel row.
            GlideHelper.loadImage(context,popImageView,data.image)
            popImageView?.visibility = View.VISIBLE
            imageCancelLayout?.visibility = View.VISIBLE
        }


        //文字弹框
        popMsgDialog?.setOnItemClickListener(com.txwang39654.txw.R.id.confirmBtn, View.OnClickListener {
            popMsgDialog?.dismiss()
        })
        popMsgDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            popMsgDialog?.dismiss()
        })
        //图片弹框
        popMsgDialog?.setOnItemClickListener(R.id.popImageView, View.OnClickListener {
            popMsgDialog?.dismiss()
        })
        popMsgDialog?.setOnItemClickListener(R.id.imageCancelLayout, View.OnClickListener {
            popMsgDialog?.dismiss()
        })

    }




}
