/*
 * Wi-Fi state helpers: whether Wi-Fi is on or connected, the current network's SSID (without
 * quotes), which tells whether the phone sits on a device's hotspot, and BSSID, the access point's MAC.
 */
package com.meizu.lifekit.utils.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil2 {

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifiAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isWifiConnected(context);
    }

    public static String getCurrentSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid == null ? "" : ssid;
    }

    public static String getWifiSsid(Context context) {
        return getCurrentSsid(context);
    }

    public static String getConnectedSsid(Context context) {
        return getCurrentSsid(context);
    }

    public static String getSsid(Context context) {
        return getCurrentSsid(context);
    }

    public static String getCurrentWifi(Context context) {
        return getCurrentSsid(context);
    }

    public static String getConnectedWifi(Context context) {
        return getCurrentSsid(context);
    }

    /** The hotspot the phone sits on, under the name the car camera's mac field holds: its SSID. */
    public static String getCurrentMac(Context context) {
        return getCurrentSsid(context);
    }

    public static String getWifiBssid(Context context) {
        WifiInfo info = wifiInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }

    public static String getBssid(Context context) {
        return getWifiBssid(context);
    }

    public static boolean isConnected(Context context, String mac) {
        return isWifiConnected(context) && getCurrentMac(context).equals(mac);
    }

    public static boolean isConnectedTo(Context context, String mac) {
        return isConnected(context, mac);
    }

    public static boolean isDeviceWifiConnected(Context context, String mac) {
        return isConnected(context, mac);
    }

    public static boolean isConnectedToSsid(Context context, String ssid) {
        return isWifiConnected(context) && getCurrentSsid(context).equals(ssid);
    }
}
