package com.ralvevio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.base.bean.CommonUploadBean
import com.ext.goneViews
import com.ext.showViews
import com.google.gson.Gson
import com.http.HttpResult
import com.http.MD5Helper
import com.imagepicker.ImageShowPickerBean
import com.imagepicker.ImageShowPickerListener
import com.imagepicker.ImageShowPickerView
import com.listener.SelectStringDialogListener
import com.beltara.bean.ImagePickerBean
import com.beltara.utils.Loader
import com.quasarel.PictureSelectorHelper
import com.ralvevio.viewmodel.PointShopViewModel
import com.utils.ConfigureHelper
import com.utils.DeviceHelper
import com.utils.DialogFragmentHelper
import com.utils.LogHelper
import com.utils.NetWorkHelper
import com.utils.PhoneScreenHelper
import com.utils.PreferenceHelper
import com.utils.ProgressDialogHelper
import com.utils.StringHelper
import com.utils.ToastHelper

import java.io.File

import kotlinx.android.synthetic.main.activity_point_shop_apply_refund.*

import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * 积分商城申请退款
 */
class PointShopApplyRefundActivity : BaseActivity(){

    /**
     * Assigned in initViewModel, which initData calls, so it stays null until then and every use
     * is null-safe.
     */
    private var pointShopViewModel: PointShopViewModel? = null

    private var getShowBack = ""
    private var getTitle = ""
    private var getOrderId = ""
    private var getMoney = ""
    /**
     * Stays empty until a reason is picked in the dialog; the empty string is sent as is if none
     * is chosen.
     */
    var getRefundMsg = ""
    private var getImages = ""

    private var imageDataList: List<ImagePickerBean> = ArrayList()

    override fun initView() {
        imageShowPickerView?.imageLoaderInterface = Loader()
        // Three thumbnails per row in the picker grid.
        imageShowPickerView?.setOneLineShowNum(3)
        imageShowPickerView?.showDel = true
        imageShowPickerView?.setNewData(imageDataList)
        imageShowPickerView?.showAnim = true
        imageShowPickerView.pickerListener = object : ImageShowPickerListener {
            override fun addOnClickListener(remainNum: Int) {
                // Only the first picked path is uploaded; an empty selection uploads nothing.
                PictureSelectorHelper.photoPicker(mBaseActivity()){
                    if (0 == it.size){
                        return@photoPicker
                    }
                    requestUploadFile(it[0])
                }
            }

            override fun delOnClickListener(position: Int, remainNum: Int) {
                LogHelper.i("data===","===position==="+position)
                LogHelper.i("data===","===delOnClickListener===size==="+imageShowPickerView?.dataList!!.size)
            }

            override fun picOnClickListener(list: List<ImageShowPickerBean>, position: Int, remainNum: Int) {
            }
        }
        imageShowPickerView?.show()
    }

    override fun setListener() {
        backLayout?.setOnClickListener {
            // Back closes only when the "show" extra was passed, matching the visibility set in
            // initData.
            if ("show" == getShowBack){
                finish()
            }
        }
        reasonTextView?.setOnClickListener {
            pointShopViewModel?.requestRefundMsg(mBaseActivity())
        }
        confirmTextView?.setOnClickListener {
            // Only the amount is required; reason, description and images may be empty.
            if(TextUtils.isEmpty(inputPriceView?.text)){
                ToastHelper.shortToast(mBaseActivity(),inputPriceView?.hint)
                return@setOnClickListener
            }
            // Reset on each tap so repeated taps do not append the same URLs again.
            getImages = ""
            // Builds a list with a leading comma and strips the home URL prefix from the whole
            // string each pass. With prefix P and items "Pa.jpg" and "Pb.jpg", the result is
            // ",a.jpg,b.jpg".
            for(i in 0 until imageShowPickerView?.dataList!!.size){
                getImages = (getImages + "," + imageShowPickerView?.dataList!![i].getImageShowPickerUrl())
                    .replace(StringHelper.getHomeUrl(mBaseActivity()),"")
            }
            pointShopViewModel?.requestRefund(mBaseActivity(),getOrderId,getRefundMsg,
                inputPriceView?.text.toString(),
                inputContentView?.text.toString(),
                getImages)
        }
    }

    override fun initData() {
        // A missing or empty extra leaves getShowBack as "", which hides the back button and keeps
        // the screen open after a successful refund.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))){
            getShowBack = intent.getStringExtra("showBack").toString()
        }
        if ("show" == getShowBack){
            backLayout.showViews()
        }else{
            backLayout.goneViews()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))){
            getTitle = intent.getStringExtra("title").toString()
        }
        centerText?.text = getTitle
        if (!TextUtils.isEmpty(intent.getStringExtra("orderId"))){
            getOrderId = intent.getStringExtra("orderId").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("money"))){
            getMoney = intent.getStringExtra("money").toString()
        }
        // An absent amount becomes "0", so the field never starts empty and the empty check in
        // setListener passes.
        if (TextUtils.isEmpty(getMoney)){
            getMoney = "0"
        }
        inputPriceView?.setText(getMoney)
        // Puts the cursor after the prefilled amount.
        inputPriceView?.setSelection(inputPriceView?.text.toString().length)
        // Runs last so the observers are registered once the intent fields are read.
        initViewModel()
    }

    companion object{
        /**
         * With a null context nothing is started.
         */
        fun startActivity(context: Context?, showBack:String = "show",
                          title:String = "申请退款",
                          orderId:String = "",
                          money:String = "") {
            val intent = Intent(context, PointShopApplyRefundActivity::class.java)
            intent.putExtra("showBack", showBack)
            intent.putExtra("title", title)
            intent.putExtra("orderId", orderId)
            intent.putExtra("money", money)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_point_shop_apply_refund
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 takes the photo picker result path; only the first selected photo is
        // used.
        if(requestCode == 1){
            if(resultCode == RESULT_OK){
                try{
                    var filePath: String = ""
                    try{
                        // If reading the selection throws, filePath stays "" and the upload still
                        // runs with that empty path.
                        if (BGAPhotoPickerActivity.getSelectedPhotos(data)[0] != null){
                            filePath = BGAPhotoPickerActivity.getSelectedPhotos(data)[0]
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    LogHelper.i("data===","===filePath==="+filePath)
                    requestUploadFile(filePath)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Uploads one image as multipart and appends the returned URL to the picker on success.
     */
    fun requestUploadFile(filePath: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(),"")
        //创建RequestParams对象，并设置请求服务器的url
        var requestParams =
            RequestParams(StringHelper.getHomeUrl(mBaseActivity()) + "api/common/upload")
        requestParams?.isMultipart = true
        var appId = ConfigureHelper.getAppId(mBaseActivity())
        var appKey = ConfigureHelper.getAppKey(mBaseActivity())
        var map: HashMap<String,String> = HashMap<String,String>()
        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000".
        var timeline: String = (System.currentTimeMillis() / 1000).toString()

        // The signature is computed over this map, so its keys and values must match the body
        // fields below, without "sign" and "file".
        map.put("appid", appId)
        map.put("timeline", timeline)
        map.put("token", PreferenceHelper.getInstance(mBaseActivity()).getToken())
        map.put("os", "0")
        map.put("device", DeviceHelper.getModel())
        map.put("screen", "" + PhoneScreenHelper.getScreenWidth(mBaseActivity()) + "," + PhoneScreenHelper.getScreenHeight(mBaseActivity()))
        map.put("network", NetWorkHelper.getNetworkType(mBaseActivity()))

        requestParams?.addBodyParameter("appid", appId)
        requestParams?.addBodyParameter("timeline", timeline)
        requestParams?.addBodyParameter("token", PreferenceHelper.getInstance(mBaseActivity()).getToken())
        requestParams?.addBodyParameter("os", "0")
        requestParams?.addBodyParameter("device", DeviceHelper.getModel())
        requestParams?.addBodyParameter("screen", "" + PhoneScreenHelper.getScreenWidth(mBaseActivity()) + "," + PhoneScreenHelper.getScreenHeight(mBaseActivity()))
        requestParams?.addBodyParameter("network", NetWorkHelper.getNetworkType(mBaseActivity()))
        requestParams?.addBodyParameter("sign", MD5Helper.getSign(appKey, map))

        val imageFile: File = File(filePath)
        requestParams?.addBodyParameter("file", imageFile)
        x.http().post(requestParams, object : Callback.CommonCallback<String>{
            override fun onSuccess(result: String) {
                LogHelper.i("data===","onSuccess==="+result)
                try{
                    var bean = Gson().fromJson<CommonUploadBean>(result, CommonUploadBean::class.java)
                    bean?.let {
                        // Only errcode 200 counts as success. A null data makes data!! throw, and
                        // the catch below swallows it.
                        if (200 == bean.errcode){
                            LogHelper.i("data===","getUrl==="+bean.data!!.img_url)
                            var getUrl = bean.data!!.img_url
                            // Each successful upload adds exactly one image.
                            val list = ArrayList<ImagePickerBean>()
                            val imagePickerBean = ImagePickerBean(getUrl)
                            list.add(imagePickerBean)
                            //添加图片到组合控件
                            imageShowPickerView.addData(list)
                        }else{
                            ToastHelper.shortToast(mBaseActivity(),bean.errmsg)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            // Failures are only logged; no message reaches the user.
            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                LogHelper.i("data===","onError==="+ex)
            }

            override fun onCancelled(cex: Callback.CancelledException) {
                LogHelper.i("data===","onCancelled==="+cex)
            }

            // The progress dialog stays up while the upload runs and closes however it ends.
            override fun onFinished() {
                LogHelper.i("data===","onFinished===")
                ProgressDialogHelper.cancelProgressDialog()
            }
        })
    }

    private fun initViewModel() {
        pointShopViewModel = ViewModelProvider(this@PointShopApplyRefundActivity).get(PointShopViewModel::class.java)
        pointShopViewModel?.let {
            // The dialog opens each time a reason list arrives, one per tap on the reason field.
            pointShopViewModel?.requestRefundMsgResult()?.observe(this@PointShopApplyRefundActivity, object :
                Observer<HttpResult<MutableList<String>>>{
                override fun onChanged(t: HttpResult<MutableList<String>>?) {
                    t?.let {
                        if (200 == t.errcode){
                            t.data?.let { data ->
                                val nameList = arrayListOf<String>()
                                for (name:String in data){
                                    nameList.add(name)
                                }
                                DialogFragmentHelper.showRefundMsgSelectDialog(mBaseActivity(),
                                    "退款原因","请选择",nameList,
                                    object : SelectStringDialogListener {
                                        override fun selectedPosition(position: Int) {
                                            // The position indexes nameList, the same list the
                                            // dialog shows.
                                            getRefundMsg = nameList[position]
                                            reasonTextView?.text = getRefundMsg
                                        }
                                    })
                            }
                        }else{
                            ToastHelper.shortToast(mBaseActivity(),t.errmsg)
                        }
                    }
                }
            })
        }
        pointShopViewModel?.let {
            pointShopViewModel?.requestRefundResult()?.observe(this@PointShopApplyRefundActivity, object :
                Observer<HttpResult<Any>>{
                override fun onChanged(result: HttpResult<Any>?) {
                    // Shows the server message whether or not the refund succeeded.
                    ToastHelper.shortToast(mBaseActivity(),result?.errmsg)
                    // Closes only on success, and only when the back button is shown.
                    if (200 == result?.errcode){
                        if ("show" == getShowBack){
                            finish()
                        }
                    }
                }
            })
        }
    }
}
