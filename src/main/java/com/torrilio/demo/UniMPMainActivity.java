package com.torrilio.demo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.rongcloud.im.R;

import com.torrilio.utils.UniMPHelper;
import com.utils.LogHelper;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.HashMap;

/**
 * Demo launcher for mini programs. Every instance that is opened is recorded in mUniMPCaches. The
 * capsule close and menu callbacks receive this same map.
 */
public class UniMPMainActivity extends AppCompatActivity {
    Context mContext;
    Handler mHandler;
    HashMap<String, IUniMP> mUniMPCaches = new HashMap<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UniMPMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new Handler();
        // Must come before the findViewById calls below, or those views are not found.
        setContentView(R.layout.activity_unimp_main);
        //重写 胶囊按钮 关闭 事件
        UniMPHelper.INSTANCE.setCapsuleCloseButtonClickCallBack(mContext, mUniMPCaches);
        //重写 胶囊按钮 右侧 ”...“ 事件
        UniMPHelper.INSTANCE.setDefMenuButtonClickCallBack(mContext, mUniMPCaches);
        //监听 uniMP 事件
        UniMPHelper.INSTANCE.setOnUniMPEventCallBack();

        findViewById(R.id.button1).setOnClickListener(v -> {

            //打开指定小程序
            UniMPHelper.INSTANCE.openMiniProgram(mContext, "__UNI__4138A06", "1", "", "", "",
                    stringIUniMPHashMap -> {
                        // An empty result is skipped. Otherwise the entries are merged, so an
                        // entry with the same key replaces the earlier instance.
                        if (!stringIUniMPHashMap.isEmpty()) {
                            mUniMPCaches.putAll(stringIUniMPHashMap);
                        }
                        return null;
                    });
        });

        findViewById(R.id.button2).setOnClickListener(v -> {

            //打开指定小程序
            UniMPHelper.INSTANCE.openMiniProgram(mContext, "__UNI__A090651", "4", "",
                    "111", "222", stringIUniMPHashMap -> {
                        if (!stringIUniMPHashMap.isEmpty()) {
                            mUniMPCaches.putAll(stringIUniMPHashMap);
                        }
                        return null;
                    });
        });

        //打开指定小程序
        findViewById(R.id.button3).setOnClickListener(v -> {

            UniMPHelper.INSTANCE.openMiniProgram(mContext,
                    "__UNI__F743940",
                    "3",
                    "pages/tabBar/extUI/extUI?aaa=123&bbb=456",
                    "",
                    "",
                    stringIUniMPHashMap -> {
                        if (!stringIUniMPHashMap.isEmpty()) {
                            mUniMPCaches.putAll(stringIUniMPHashMap);
                        }
                        return null;
                    });
        });

        findViewById(R.id.button4).setOnClickListener(v -> {

            // Opens a page, then closes this returned instance after 5000 ms. The close goes
            // through this returned instance directly, not through the cache.
            IUniMP provider = UniMPHelper.INSTANCE.openMiniProgram(mContext,
                    "__UNI__F743940",
                    "3",
                    "pages/component/view/view",
                    "",
                    "",
                    stringIUniMPHashMap -> {
                        if (!stringIUniMPHashMap.isEmpty()) {
                            mUniMPCaches.putAll(stringIUniMPHashMap);
                        }
                        return null;
                    });

            // Runs on the main-thread Handler created in onCreate.
            mHandler.postDelayed(() -> {
                LogHelper.INSTANCE.i("data===", "延迟5秒结束 开始关闭当前小程序");
                provider.closeUniMP();
            }, 5000);

        });

        //获取小程序的版本信息
        findViewById(R.id.button5).setOnClickListener(v -> {
            UniMPHelper.INSTANCE.getAppVersionInfo("__UNI__F743940");
        });

        //打开新的小程序
        findViewById(R.id.button6).setOnClickListener(v -> {
            UniMPHelper.INSTANCE.openMiniProgram(mContext, "__UNI__B61D13B", "2", "", "", "",
                    stringIUniMPHashMap -> {
                        if (!stringIUniMPHashMap.isEmpty()) {
                            mUniMPCaches.putAll(stringIUniMPHashMap);
                        }
                        return null;
                    });
        });

        //打开新的小程序  并发送消息事件
        findViewById(R.id.button7).setOnClickListener(v -> {
            //发送事件
            UniMPHelper.INSTANCE.openMiniProgram(mContext, "__UNI__B61D13B", "3", "pages/sample/send-event", "", "",
                    stringIUniMPHashMap -> {
                        if (!stringIUniMPHashMap.isEmpty()) {
                            mUniMPCaches.putAll(stringIUniMPHashMap);
                        }
                        return null;
                    });
        });


        //打开新的小程序  并调用原生插件
        findViewById(R.id.button8).setOnClickListener(v -> {
            UniMPHelper.INSTANCE.openMiniProgram(mContext, "__UNI__B61D13B", "3", "pages/sample/ext-module", "", "",
                    stringIUniMPHashMap -> {
                        if (!stringIUniMPHashMap.isEmpty()) {
                            mUniMPCaches.putAll(stringIUniMPHashMap);
                        }
                        return null;
                    });
        });

        //下载加密 wgt
        findViewById(R.id.btn_encrypt_wgt_install).setOnClickListener(view -> {
            String DEFAULT_WGT_FILE_NAME = "__UNI__D69A068.wgt";
            String DEFAULT_APPID = "__UNI__D69A068";
            String DEFAULT_ENCRYPT_KEY =  "";


            // The download URL is the base address followed by the wgt file name, and the package
            // is installed for DEFAULT_APPID.
            UniMPHelper.INSTANCE.upDateWgt(this,
                    "https://api.appserver.example/" + DEFAULT_WGT_FILE_NAME,
                    DEFAULT_WGT_FILE_NAME,
                    DEFAULT_APPID,
                    DEFAULT_ENCRYPT_KEY);

        });

        //同意授权
        checkPermission();
    }


    /**
     * The permission is asked for at runtime only on API 23+ when the app also targets 23+.
     * Otherwise nothing is requested here.
     */
    public void checkPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Stays 0 if the package lookup fails, which skips the request.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            if (checkPermissionAllGranted(permissions)) {
                Log.e("err", "所有权限已经授权！");
                //授权所有
            } else {
                // 一个或多个权限没有被授权，发起授权请求
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    /**
     * 检查所有权限都已经授权
     *
     * @param permissions
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // 只要有一个权限没有被授权,就返回false
        for (String permission : permissions) {
            // Returns false at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the references; open mini programs are not closed here.
        mUniMPCaches.clear();
    }
}
