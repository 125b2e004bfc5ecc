/*
 * Queries and changes the device's network state through the application context that SealApp
 * supplies. The read methods each fetch the active NetworkInfo from ConnectivityManager and test
 * it. The toggles go through WifiManager, the airplane-mode setting plus a broadcast, or
 * reflection on ConnectivityManager. No state is kept between calls, since every method looks up
 * its system service again. toggleGprs, toggleWiFi, isAirplaneModeOn and toggleAirplaneMode are
 * instance methods, while the rest are static.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import cn.rongcloud.im.SealApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkInfoUtil {

    /**
     * @return true表示开启:isAvailable
     */
    public static boolean isAvailable() {
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // first. The result is true only when the active network is both connected and available.
        NetworkInfo info = ((ConnectivityManager) SealApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.isAvailable();
    }



    /**
     * @return true表示开启
     */
    public static boolean checkNetWorkStatus() {
        // Same lookup as isAvailable, but only the connected state is tested, not availability.
        NetworkInfo info = ((ConnectivityManager) SealApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    /**
     * True for an active network of type TYPE_WIFI; the connected state is not checked here.
     */
    public static boolean isWifi() {
        NetworkInfo info = ((ConnectivityManager) SealApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

   /**
    * The MAC address comes from the current WifiInfo of the application context's WifiManager.
    */
   public static String getMacAddress()
    {
        WifiManager wifi = (WifiManager) SealApp.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
       return info.getMacAddress();

    }

    /**
     * True for any active TYPE_MOBILE network, whatever its generation; like isWifi, it ignores
     * the connected state.
     */
    public static boolean is3G() {
        NetworkInfo info = ((ConnectivityManager) SealApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 打开或关闭GPRS
     */
    public void toggleGprs(boolean enable) throws Exception {
        ConnectivityManager conMgr = (ConnectivityManager) SealApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Class conMgrClass = conMgr.getClass();
        // getMethod only finds a public setMobileDataEnabled(boolean) on the runtime class. A
        // failed lookup or invocation reaches the caller through the declared throws Exception.
        Method method = conMgrClass.getMethod("setMobileDataEnabled", boolean.class);
        method.invoke(conMgr, enable);
    }

    /**
     * @return true表示打开该wifi操作成功
     */
    public boolean toggleWiFi(boolean enabled) {
        WifiManager wifiManager = (WifiManager) SealApp.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns whatever setWifiEnabled reports for the request.
        return wifiManager.setWifiEnabled(enabled);
    }

    /**
     * 是否打开飞行模式
     */
    public boolean isAirplaneModeOn() {
        // A missing setting reads as 0, and only the value 1 counts as on.
        return Settings.System.getInt(SealApp.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * 设置打开或关闭飞行模式
     */
    public void toggleAirplaneMode(boolean setAirPlane) {
        // Writes 1 or 0, then broadcasts ACTION_AIRPLANE_MODE_CHANGED with a boolean "state" extra
        // so receivers hear of the new value.
        Settings.System.putInt(SealApp.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, setAirPlane ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", setAirPlane);
        SealApp.getApplication().sendBroadcast(intent);
    }

    /**
     * 设置移动网络是否打开
     */
    public static  void toggleMobileData(boolean enabled) {
        ConnectivityManager connectivityManager = (ConnectivityManager) SealApp.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Unlike toggleGprs, this reaches the private mService field and calls
            // setMobileDataEnabled on that inner object, making both the field and the method
            // accessible first. Any failure is caught and only printed, so the caller gets no sign
            // of it.
            Field iConnectivityManagerField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManagerObject = iConnectivityManagerField.get(connectivityManager);
            Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManagerObject.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManagerObject, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





}
