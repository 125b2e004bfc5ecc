/*
 * Sends WeChat Pay requests and shows what comes back. Both weChatPay overloads store the callback
 * in the static field and build a PayReq from CommonWeChatPayBean fields. The WeChat SDK then
 * opens this activity, and onCreate or onNewIntent hands the intent to mIWXAPI.handleIntent, which
 * reports the reply to onResp. onResp acts only on pay-command replies and writes a message into
 * tvMsg, and ok() closes the screen.
 */
package com.yc0214.yunc.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;

import com.pay.bean.CommonWeChatPayBean;
import com.pay.utils.WeChatCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.LogHelper;

/**
 * Receives WeChat pay results, shows them in the dialog layout, and forwards errCode and a message
 * to weChatCallback when one is set; a result that comes with none, as after a restart, is only shown.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Looked up in onCreate before handleIntent runs, because onResp writes to it.
     */
    private TextView tvMsg;
    public static WeChatCallback weChatCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        TextView title = (TextView) findViewById(com.od.R.id.title);
        title.setText("支付结果");
        tvMsg = (TextView) findViewById(R.id.alert_message);
        // Kept in a field so onNewIntent can pass later intents to the same instance.
        mIWXAPI = WXAPIFactory.createWXAPI(this, this.getString(R.string.wx_appid));

        // 处理意图
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, getIntent returns the new intent instead of the first one.
        setIntent(intent);
        // 处理意图
        mIWXAPI.handleIntent(intent, this);
    }

    /**
     * Closes the result screen without sending anything further to the callback.
     */
    public void ok(View view) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogHelper.INSTANCE.i("data===", "===resp.errCode===" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg = null;
            // Codes map as follows: 0 is success and -2 is a user cancel. Any other code is a
            // general failure. For example, errCode -1 shows the failure text, and the callback's
            // message gets errCode:=-1 appended.
            if (resp.errCode == 0) {
                msg = "支付成功。";
                if (weChatCallback != null) weChatCallback.back(resp.errCode, msg);
            } else if (resp.errCode == -2) {
                msg = "支付失败：您取消了当前支付。";
                if (weChatCallback != null) weChatCallback.back(resp.errCode, msg);
            } else {
                msg = "支付失败：其他异常。";
                if (weChatCallback != null) weChatCallback.back(resp.errCode, msg + "errCode:=" + resp.errCode);
            }

            // Shown for every pay reply, whether or not a callback is set.
            tvMsg.setText(msg);
        }
    }

    private IWXAPI mIWXAPI;

    @Override
    public void onReq(BaseReq arg0) {
    }


    public static void weChatPay(Context context, String appId, CommonWeChatPayBean commonWeChatPayBean, WeChatCallback callBack) {
        weChatCallback = callBack;
        IWXAPI mApi;
        mApi = WXAPIFactory.createWXAPI(context, appId, true);
        // 将appid注册到微信
        mApi.registerApp(appId);
        PayReq request = new PayReq();
        // Each pay field is copied unchanged from the bean. Nothing is validated or computed here.
        request.appId = commonWeChatPayBean.appId;
        request.partnerId = commonWeChatPayBean.partnerId;
        request.prepayId = commonWeChatPayBean.prepayId;
        request.packageValue = commonWeChatPayBean.packageValue;
        request.nonceStr = commonWeChatPayBean.nonceStr;
        request.timeStamp = commonWeChatPayBean.timeStamp;
        request.sign = commonWeChatPayBean.sign;
        mApi.sendReq(request);

    }

    /**
     * Same as the overload above, except createWXAPI and registerApp take the app id from the bean
     * instead of a separate argument.
     */
    public static void weChatPay(Context applicationContext, CommonWeChatPayBean commonWeChatPayBean, WeChatCallback callBack) {
        weChatCallback = callBack;
        IWXAPI mApi;
        mApi = WXAPIFactory.createWXAPI(applicationContext, commonWeChatPayBean.appId, true);
        // 将appid注册到微信
        mApi.registerApp(commonWeChatPayBean.appId);
        PayReq request = new PayReq();
        request.appId = commonWeChatPayBean.appId;
        request.partnerId = commonWeChatPayBean.partnerId;
        request.prepayId = commonWeChatPayBean.prepayId;
        request.packageValue = commonWeChatPayBean.packageValue;
        request.nonceStr = commonWeChatPayBean.nonceStr;
        request.timeStamp = commonWeChatPayBean.timeStamp;
        request.sign = commonWeChatPayBean.sign;
        mApi.sendReq(request);
    }
}
