/*
 * Sets up the X5 web-view core through QbSdk. Settings go in before the environment starts, and
 * the environment callbacks are empty.
 */
package com.braratra.utils;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5Helper {
    public static void initX5(Context context) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        });

        // If the core still reports not initialised after initX5Environment, preInit runs with no
        // callback.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(context, null);
        }
    }
}
