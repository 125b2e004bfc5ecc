/*
 * Stand-in for the mini-program engine (DCloud's uni mini-program SDK, io.dcloud.feature.sdk, not
 * served; a host engine that runs mini programs inside the app). It runs nothing: it records what is
 * opened, closed, installed and asked, shows and closes the splash view it is given, and calls the
 * callbacks the app sets when the host would (clickCapsuleClose, clickMenuButton, sendEvent).
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;
import io.dcloud.feature.sdk.Interface.IUniMP;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DCUniMPSDK {
    private static DCUniMPSDK instance;

    /** How to open a mini program: start page, data handed to it, splash view class. */
    public static class OpenConfiguration {
        public String path = "";
        public JSONObject extraData = new JSONObject();
        public Class<? extends IDCUniMPAppSplashView> splashClass;
    }

    public interface CapsuleCloseButtonCallBack { void onClick(String appid); }

    public interface MenuButtonCallBack { void onClick(String appid, String id); }

    public interface EventReply { void invoke(Object data); }

    public interface EventCallBack { void onUniMPEventReceive(String appid, String event, Object data, EventReply reply); }

    public interface ReleaseCallBack { void onCallBack(int code, Object msg); }

    /** Every open, in order, with its configuration. */
    public final List<Object[]> opened = new ArrayList<>();
    /** App ids whose instance was closed, in order. */
    public final List<String> closed = new ArrayList<>();
    /** Installed wgt files by app id. */
    public final HashMap<String, String> installed = new HashMap<>();
    /** App ids whose version info was asked. */
    public final List<String> versionAsked = new ArrayList<>();

    private CapsuleCloseButtonCallBack capsuleCloseCallBack;
    private MenuButtonCallBack menuCallBack;
    private EventCallBack eventCallBack;

    public static synchronized DCUniMPSDK getInstance() {
        if (instance == null) instance = new DCUniMPSDK();
        return instance;
    }

    public void setCapsuleCloseButtonClickCallBack(CapsuleCloseButtonCallBack callBack) { capsuleCloseCallBack = callBack; }

    public void setDefMenuButtonClickCallBack(MenuButtonCallBack callBack) { menuCallBack = callBack; }

    public void setOnUniMPEventCallBack(EventCallBack callBack) { eventCallBack = callBack; }

    public IUniMP openUniMP(Context context, String appid, OpenConfiguration configuration) throws Exception {
        if (appid == null || appid.isEmpty()) throw new Exception("appid is empty");
        opened.add(new Object[]{appid, configuration});
        if (configuration.splashClass != null) {
            IDCUniMPAppSplashView splash = configuration.splashClass.newInstance();
            FrameLayout container = new FrameLayout(context);
            container.addView(splash.getSplashView(context, appid, "", ""));
            splash.onCloseSplash(container);
        }
        final String path = configuration.path;
        return new IUniMP() {
            public String getCurrentPageUrl() { return path; }

            public void closeUniMP() { closed.add(appid); }
        };
    }

    /** Name and code of an opened or installed mini program, else null. */
    public JSONObject getAppVersionInfo(String appid) {
        versionAsked.add(appid);
        boolean known = installed.containsKey(appid);
        for (Object[] o : opened) known |= appid.equals(o[0]);
        if (!known) return null;
        try {
            return new JSONObject().put("name", "1.0.0").put("code", 100);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Installs a wgt file for the app id: code 1 on success, -1 when the file is missing. */
    public void releaseWgtToRunPath(String appid, String wgtPath, String password, ReleaseCallBack callBack) {
        if (wgtPath != null && new File(wgtPath).isFile()) {
            installed.put(appid, wgtPath);
            callBack.onCallBack(1, "");
        } else {
            callBack.onCallBack(-1, "wgt file not found");
        }
    }

    // What the host does when the user acts inside a mini program

    public void clickCapsuleClose(String appid) { capsuleCloseCallBack.onClick(appid); }

    public void clickMenuButton(String appid, String id) { menuCallBack.onClick(appid, id); }

    public void sendEvent(String appid, String event, Object data, EventReply reply) { eventCallBack.onUniMPEventReceive(appid, event, data, reply); }
}
