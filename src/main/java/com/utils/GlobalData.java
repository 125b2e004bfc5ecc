/*
 * A process-wide singleton that holds the screen width and the package name. Readers see the
 * initial values until init(context) has run, for example a width of 0.
 */
package com.utils;

import android.content.Context;

/** What the app knows of its device and itself, filled by SealApp at start. */
public class GlobalData {
    private static final GlobalData instance = new GlobalData();

    public final ScreenData screenData = new ScreenData();
    public final AppInfoUtil appInfoUtil = new AppInfoUtil();

    public static GlobalData getInstance() {
        return instance;
    }

    /**
     * Calling init again overwrites both values with those of the given context.
     */
    public void init(Context context) {
        screenData.screenWidth = PhoneScreenHelper.INSTANCE.getScreenWidth(context);
        appInfoUtil.packageName = context.getPackageName();
    }

    public static class ScreenData {
        public int screenWidth;
    }

    public static class AppInfoUtil {
        private String packageName = "";

        public String getPackageName() {
            return packageName;
        }
    }
}
