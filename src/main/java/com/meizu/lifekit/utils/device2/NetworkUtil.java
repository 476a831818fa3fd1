package com.meizu.lifekit.utils.device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtil {
    /**
     * 获取wlan0网卡mac地址
     */
    public static String getWlanMacAddress() {
        try {
            // Interfaces not named wlan0 (ignoring case) are skipped. The first wlan0 found
            // decides the result, and having no wlan0 or hitting any exception gives "".
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (!"wlan0".equals(null) && !networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder mac = new StringBuilder();
                for (int i = 0; i < macBytes.length; i++) {
                    // %02X prints each byte as two uppercase hex digits, showing negative bytes
                    // unsigned, so {0x0A, -1} builds "0A:FF:" before the trailing colon is
                    // dropped.
                    mac.append(String.format("%02X:", macBytes[i]));
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {

        String versionName = "";

        try {
            PackageManager pm = context.getPackageManager();
            // Reads this app's own package; any failure leaves versionName as "".
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Logger2.logVerbose("VersionInfo", e.getMessage());
        }

        return versionName;

    }

    /**
     * 判断某个app是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        PackageInfo packageInfo = null;
        try
        {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data. An unknown name throws NameNotFoundException, which leaves packageInfo null
            // and the result false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();

        }
        return packageInfo != null;
    }
    public static boolean isSecuredNetwork(ScanResult scanResult) {
        boolean isSecured = false;
        // Networks with an empty SSID or an empty capability string count as open. Matching is by
        // substring, so "[WPA2-PSK-CCMP][ESS]" is secured through "WPA" and "[ESS]" alone is not.
        if (scanResult != null && !TextUtils.isEmpty(scanResult.SSID)
                && !TextUtils.isEmpty(scanResult.capabilities)) {
            final String cap = scanResult.capabilities;
            if (cap.contains("WPA") || cap.contains("wpa")) {
                isSecured = true;
            } else if (cap.contains("WEP") || cap.contains("wep")) {
                isSecured = true;
            }
        }
        return isSecured;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Logger2.logVerbose("VersionInfo", e.getMessage());
        }
        return versionCode;
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Passing false selects the standard-time name, so the label does not switch during
        // daylight saving; the name is localized for the default locale.
        return timeZone.getDisplayName(false, TimeZone.SHORT);
    }

    public static boolean isApplicationInstalled(Context context, String packageName) {
        boolean installed =false;
        // Null or empty names return false without querying the package manager.
        if(packageName!=null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed =true;
            } catch(PackageManager.NameNotFoundException e) {
                installed =false;
            }
        }
        return installed;
    }

    /**
     * 获得手机系统语言
     */
    public static String getLocaleString() {
        // Joins language and country with a hyphen, such as "zh-CN"; a locale without a country
        // gives a trailing hyphen, as in "en-".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }


    public static String getAppLabel(Context context) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            // The label is a CharSequence. If it is not a String, the cast throws, the exception
            // is caught, and "" is returned.
            appName = (String) pm.getApplicationLabel(context.getApplicationInfo());
        } catch (Exception ex) {
            Logger2.logVerbose("ApplicationLabel", ex.getMessage());
        }
        return appName;
    }

    public static String getLocalIpAddress() {
        String ipaddress = "0.0.0.0";
        try {

            Enumeration eninter = NetworkInterface
                    .getNetworkInterfaces();
            while (eninter.hasMoreElements()) {
                Enumeration eninet = ((NetworkInterface) eninter.nextElement())
                        .getInetAddresses();
                while (eninet.hasMoreElements()) {
                    InetAddress address = (InetAddress) eninet
                            .nextElement();
                    if (!address.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(address
                            .getHostAddress().toString())) {
                        return address.getHostAddress()
                                .toString();
                    }
                }
            }
        } catch (SocketException e) {

            Logger2.logDebug("SocketException", e.getMessage());
        }
        return ipaddress;
    }



    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing phone-state permission, becomes ""; otherwise the
            // getDeviceId value is returned as is.
            imei = tm.getDeviceId();
        } catch (Exception ex) {
            Logger2.logVerbose("getPhoneIMEI", ex.getMessage());
            imei = "";
        }
        return imei;
    }


    public static String getMacAddress(Context context) {
        String mac = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo dvbInfo = wifiManager.getConnectionInfo();
        if (dvbInfo != null) {
            mac = dvbInfo.getMacAddress();
        }
        Logger2.logInfo("getPhoneMacAddress", "--- DVB Mac Address : " + mac);
        // An empty or null Wi-Fi MAC triggers the NetworkInterface lookup, which may itself return
        // "".
        if(TextUtils.isEmpty(mac)){
            mac=getWlanMacAddress();
        }
        return mac;
    }


    public static boolean isStandardDeviceModel() {
        // The comparison is exact and case-sensitive: these two model strings report false and
        // every other model reports true.
        if (Build.MODEL.equals("M351") || Build.MODEL.equals("m2")) {
            return false;
        }
        return true;
    }


    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityMgr.getActiveNetworkInfo();
        if (info != null) {
            // The network must be both available and connected, so one that is still connecting
            // counts as unavailable.
            return info.isAvailable() && info.isConnected();
        } else {
            return false;
        }
    }

    public static boolean isWifiAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the Wi-Fi network specifically, regardless of which network is active.
        NetworkInfo info = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            return info.isAvailable() && info.isConnected();
        } else {
            return false;
        }
    }

    /**
     * WIFI:1 移动网络(cmnet):2 其他移动网络:3 无网络:-1
     */
    public static int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager conmgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conmgr.getActiveNetworkInfo();
        // Only mobile and Wi-Fi are classified; any other active type, or no active network,
        // leaves -1. The connection state of the active network is not checked here.
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The extra info is lowercased and compared exactly with "cmnet"; any other value
                // gives 3.
                String apn_type = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
                if (apn_type.equals("cmnet")) {
                    netType = 2;
                } else {
                    netType = 3;
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }
        return netType;
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQqInstalled(Context context){
        // Delegates to isPackageInstalled with a fixed package name, so the same
        // uninstalled-package rule applies.
        return isPackageInstalled(context, "com.tencent.mobileqq");
    }
}
