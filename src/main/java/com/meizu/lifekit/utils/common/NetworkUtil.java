/*
 * device2.NetworkUtil under the names the callers use, with the few checks it lacks.
 */
package com.meizu.lifekit.utils.common;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

public class NetworkUtil extends com.meizu.lifekit.utils.device2.NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return isWifiAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return isWifiAvailable(context);
    }

    public static boolean isMobile(Context context) {
        return isMobileAvailable(context);
    }

    public static boolean isMobileAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    public static boolean isDeviceReachable(Context context, String mac) {
        return isNetworkAvailable(context);
    }

    public static boolean isEncrypted(ScanResult scanResult) {
        return isSecuredNetwork(scanResult);
    }

    public static boolean isStepCounterSupported() {
        Context context = ActivityThread.currentApplication();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    public static String getTimezone() {
        return getTimeZoneName();
    }

    public static String getAppName(Context context) {
        return getAppLabel(context);
    }

    public static String getDeviceMac(Context context) {
        return getMacAddress(context);
    }

    public static String getLocalId() {
        return Build.MODEL;
    }
}
