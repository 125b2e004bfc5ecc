/*
 * Starts WeChat login or mini-program launches and receives their results. weChatBind and the
 * public launchMiniProgram store the caller's WeChatCallback in a static field, then send a
 * request through the WeChat SDK. The SDK later starts this activity, and onCreate hands the
 * intent back to the SDK, which reports the reply to onResp. onResp reports status 1 for success,
 * 2 for denied and 3 for cancelled to the callback, toasts for auth and share replies, then
 * finishes. The field is shared, so each new request replaces the callback that later replies
 * reach.
 */
package com.yc0214.yunc.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.rongcloud.im.R;

import com.pay.utils.WeChatCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.LogHelper;
import com.utils.ToastHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Written by weChatBind and the public launchMiniProgram before they send. onResp calls back()
     * on it for auth and mini-program replies.
     */
    public static WeChatCallback weChatCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app id comes from the wx_appid string resource. handleIntent gives the incoming
        // intent to the SDK, which reports it to this handler's onReq or onResp.
        IWXAPI iwxAPI = WXAPIFactory.createWXAPI(this, this.getString(R.string.wx_appid), true);
        iwxAPI.handleIntent(this.getIntent(), this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogHelper.INSTANCE.i("data===", "===onReq===req:" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        LogHelper.INSTANCE.i("data===", "===onResp===resp.errCode=" + baseResp.errCode + ",resp.errStr=" + baseResp.errStr);
        // Only ERR_AUTH_DENIED, ERR_USER_CANCEL and ERR_OK are matched. Any other code skips the
        // switch and goes straight to finish() with no toast or callback.
        switch (baseResp.errCode) {

            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                // In each case the reply is told apart in this order: auth reply, share reply,
                // then a mini-program launch by command type. Share replies only toast and never
                // reach the callback.
                if (baseResp instanceof SendAuth.Resp) {

                    ToastHelper.INSTANCE.shortToast(this, "拒绝授权");

                    weChatCallback.back(2, "拒绝授权");

                } else if (baseResp instanceof SendMessageToWX.Resp) {

                    ToastHelper.INSTANCE.shortToast(this, "分享拒绝");

                } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {


                    weChatCallback.back(2, "");


                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:


                if (baseResp instanceof SendAuth.Resp) {

                    ToastHelper.INSTANCE.shortToast(this, "授权取消");

                    weChatCallback.back(3, "授权取消");

                } else if (baseResp instanceof SendMessageToWX.Resp) {

                    ToastHelper.INSTANCE.shortToast(this, "分享取消");
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {

                    weChatCallback.back(3, "");

                }

                break;
            case BaseResp.ErrCode.ERR_OK:


                if (baseResp instanceof SendAuth.Resp) {


                    // Catches any exception from the toast, log or callback, so finish() below
                    // still runs.
                    try {

                        ToastHelper.INSTANCE.shortToast(this, "授权成功");


                        LogHelper.INSTANCE.i("data===", "===onResp===code=" + ((SendAuth.Resp) baseResp).code);

                        // On success the authorization code from SendAuth.Resp is the message,
                        // with status 1.
                        weChatCallback.back(1, ((SendAuth.Resp) baseResp).code);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else if (baseResp instanceof SendMessageToWX.Resp) {

                    ToastHelper.INSTANCE.shortToast(this, "分享成功");

                } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {

                    weChatCallback.back(1, "");
                }

                break;

        }

        // Runs after every reply, whatever the code, so the activity closes once per reply.
        finish();
    }

    /**
     * 绑定微信
     *
     */
    public static void weChatBind(Context context, String appId, WeChatCallback callBack) {
        // Stored before the request is sent, so onResp can reach it when the reply arrives.
        weChatCallback = callBack;
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);

        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope, and state carries a fixed string.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        api.sendReq(req);

    }


    /**
     * Builds and sends the same release-type request as the public overload but leaves
     * weChatCallback untouched. A reply then goes to whichever callback is already stored.
     */
    private void launchMiniProgram(Context context, String appId, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * 打开小程序
     *
     * @param path     可带参路径，不填默认拉起小程序首页
     */
    public static void launchMiniProgram(Context context, String appId, String userName, String path, WeChatCallback callBack) {
        // Replaces the stored callback. For this request type onResp reports status 1, 2 or 3 with
        // an empty message.
        weChatCallback = callBack;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}
