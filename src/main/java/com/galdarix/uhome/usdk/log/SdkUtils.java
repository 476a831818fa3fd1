/*
 * Static helpers for an Android SDK: reading Wi-Fi, network and device facts, hashing and writing
 * files, and comparing version strings. A small private SharedPreferences file "hconfig" holds
 * key/value strings. getOwnMac uses it to cache the Wi-Fi MAC between calls, and the string
 * helpers feed each other. splitVersion and isDateAfter serve isVersionNewer, and isCarrierSsid
 * serves getNetworkType. Failures are mostly swallowed and turned into null, "", " ", false or 0,
 * so callers must check those values rather than expect exceptions.
 */
package com.galdarix.uhome.usdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SdkUtils {

    /**
     * Each character's index in this string is its nibble value; hexToBytes relies on that order.
     */
    private static String HEX_CHARS = "0123456789ABCDEF";

    private static String[] BINARY_NIBBLES = {"0000", "0001", "0010", "0011", "0100", "0101", "0110",
            "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};

    private static float getAvailableSpaceMb(StatFs statFs) {
        if (statFs != null) {
            // The block size is divided by one mebibyte as a float before the multiply, so the
            // product stays in float. For example, 4096-byte blocks give 0.00390625 MB per block,
            // and 256000 available blocks give 1000 MB.
            return statFs.getAvailableBlocks() * (statFs.getBlockSize() / 1048576F);
        } else {
            return 0;
        }
    }

    /**
     * 合成文件, 确定文件根目录
     */
    public static File resolveFile(File parentDir, String childName) {
        return new File(parentDir, childName);
    }

    /**
     * 获取当前连接到的AP的ssid
     */
    public static String getWifiSsid(Context context) {
        // Returns "" for a null context or a null SSID; otherwise it returns the SSID exactly as
        // WifiInfo reports it, possibly wrapped in quotes.
        String ssid = "";
        if (null == context) {
            return ssid;
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (null != info) {
            if (null == info.getSSID()) {
                return ssid;
            } else {
                ssid = info.getSSID();
            }
        }
        return ssid;
    }

    /**
     * ssid检查
     */
    protected static boolean isCarrierSsid(String ssid) {
        // WifiInfo can report the SSID wrapped in double quotes, so those are stripped first:
        // "\"CMCC\"" becomes CMCC, which matches. A lone quote (length 1) is left as is.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // A null or empty SSID also counts as a carrier hotspot, so getNetworkType then reports
        // mobile (1).
        if (TextUtils.isEmpty(ssid) || "CMCC".equals(ssid) || "ChinaNet".equals(ssid)
                || "ChinaUnicom".equals(ssid)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得系统的配置信息
     */
    public static String getConfigString(Context context, String key) {
        if (null == context || TextUtils.isEmpty(key)) {
            // The fallback is a single space, not an empty string, both here and as the stored
            // default below; callers should test with isBlank, as getOwnMac does.
            return " ";
        } else {
            SharedPreferences preferences = context.getSharedPreferences("hconfig", Context.MODE_PRIVATE);
            return preferences.getString(key, " ");
        }
    }

    /**
     * 系统的配置信息写入
     */
    public static void putConfigString(Context context, String key, String value) {
        // Empty values are never stored, so a failed read cannot overwrite a good cached value
        // with "".
        if (null == context || TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        } else {
            SharedPreferences preferences = context.getSharedPreferences("hconfig", Context.MODE_PRIVATE);
            // commit() writes synchronously, so the value is on disk before this method returns.
            preferences.edit().putString(key, value).commit();
        }
    }

    /**
     * 设置wifi开关
     */
    private static void setWifiEnabled(Context context, boolean enable) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(enable);
    }

    public static String getApkMd5(Context context, String packageName) {
        String path = getApkPath(context, packageName);
        return getFileMd5Upper(path);
    }

    public static String getPackageMd5(Context context) {
        String path = getApkPath(context, context.getPackageName());
        return getFileMd5Upper(path);
    }

    private static String getFileMd5ByPath(String path) {
        String md5 = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // Returns null when the path is empty or the file does not exist.
                md5 = getFileMd5(file);
            }
        }
        return md5;
    }

    public static String getFileMd5(File file) {
        String value = null;
        // Directories and missing files give null; read or digest errors also return null after
        // closing the stream.
        if (file.isFile()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                // The file is streamed through the digest in 1024-byte chunks, so its size does
                // not limit memory use.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignore) {
                    }
                }
                return null;
            }
            // Signum 1 keeps the digest non-negative; toString(16) drops leading zeros, so the
            // loop pads back to 32 lowercase hex characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            value = bigInt.toString(16);
            while(value.length() < 32) {
                value = "0" + value;
            }
        }
        return value;
    }

    public static String getFileMd5Upper(String path) {
        String md5 = getFileMd5ByPath(path);
        // Returns null when the file cannot be hashed; otherwise the 32-character hash in upper
        // case.
        if (null == md5) {
            return null;
        } else {
            return getFileMd5ByPath(path).toUpperCase();
        }
    }

    public static boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static boolean writeBytesToFile(byte[] bt, File aFile) {
        boolean bRet = false;
        int file_size = bt.length;
        FileOutputStream out = null;
        try {

            // FileOutputStream truncates any existing file. The result is true only after both
            // write and close succeed, and the finally block closes the stream on the error paths.
            out = new FileOutputStream(aFile);
            out.write(bt, 0, file_size);
            out.close();
            bRet = true;
        } catch (FileNotFoundException e) {
            Log.w("uSDKClient", "writeFile.catch exception " + stackTraceToString(e));
            e.printStackTrace();
        } catch (IOException e) {
            Log.w("uSDKClient", "writeFile.catch exception " + stackTraceToString(e));
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
        return bRet;
    }

    public static String getApkPath(Context context, String packageName) {
        String path = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager manager = context.getPackageManager();
                // GET_UNINSTALLED_PACKAGES also lets the lookup match packages that are not fully
                // installed. An empty name or an unknown package gives null.
                ApplicationInfo info = manager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (null != info) {
                    path = info.sourceDir;
                    SdkLogger.debug("getApkPathByPkgName.publicSourceDir is" + path);
                }
            } catch (NameNotFoundException e) {
                SdkLogger.warn("getApkPathByPkgName.catch exception " + stackTraceToString(e));
                e.printStackTrace();
            }
        }
        return path;
    }

    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }

        // Whitespace-only strings count as blank, which matches the " " fallback of
        // getConfigString.
        if (TextUtils.isEmpty(s.trim())) {
            return true;
        }

        return false;
    }

    public static File getConfigDir() {
        File sd = Environment.getExternalStorageDirectory();
        File dir = new File(sd, "HaierConfig");
        if (!dir.exists()) {
            // mkdir creates only this one directory under external storage; its return value is
            // not checked.
            dir.mkdir();
        }

        return dir;
    }

    public static File getConfigFile(String name) {
        File dir = getConfigDir();
        return new File(dir, name);
    }

    public static boolean isDateAfter(String StartTime, String EndTime) {
        boolean res = false;
        if (!TextUtils.isEmpty(StartTime) && !TextUtils.isEmpty(EndTime)) {
            // Both strings are parsed as yyyyMMddHH. The result is true only when the start is
            // strictly later; equal times, empty input or a parse error give false.
            SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHH");
            try {
                res = sd.parse(StartTime).after(sd.parse(EndTime));
            } catch (Exception e) {

            }
        }
        return res;
    }


    /**
     * 获取当前连接类型
     */
    public static int getNetworkType(Context context) {
        // Return codes: 3 when there is no context or no active network, 2 for ordinary Wi-Fi, 1
        // for a carrier hotspot or any non-Wi-Fi network.
        int netWorkType = 3;
        if (null == context) {
            return netWorkType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (null == netInfo) {
            return netWorkType;
        }
        int nType = netInfo.getType();

        switch (nType) {
            case ConnectivityManager.TYPE_WIFI:
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                // 运营商热点按移动网络处理
                if (null != info && isCarrierSsid(info.getSSID())) {
                    netWorkType = 1;
                } else {
                    netWorkType = 2;
                }
                break;
            default:
                netWorkType = 1;
                break;
        }
        return netWorkType;
    }

    public static String getOwnMac(Context context) {
        String wifiMac = "";
        if (null == context) {
            return wifiMac;
        } else {
            wifiMac = getWifiMacAddress(context);
        }

        // A live MAC refreshes the cache. Otherwise the cached value is used, and isBlank also
        // catches the " " default when nothing is cached yet.
        if (!TextUtils.isEmpty(wifiMac)) {
            SdkUtils.putConfigString(context, "own_mac", wifiMac);
        } else {
            wifiMac = SdkUtils.getConfigString(context, "own_mac");
            if (isBlank(wifiMac)) {
                // As a last resort Wi-Fi is switched on so the MAC can be read, then switched off
                // regardless of its earlier state. An empty result is not cached, because
                // putConfigString skips empty values.
                SdkUtils.setWifiEnabled(context, true);
                wifiMac = getWifiMacAddress(context);
                SdkUtils.putConfigString(context, "own_mac", wifiMac);
                SdkUtils.setWifiEnabled(context, false);
            }
        }

        return wifiMac;
    }

    public static String getDeviceBrandModel() {
        return Build.BRAND + "|" + Build.MODEL;
    }

    public static String getOsVersion() {
        return "Android" + "_" + Build.VERSION.RELEASE;
    }

    public static String getOsType(Context context) {
        return "Android";
    }

    public static String getOsVersionName(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersionCode(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getImsi() {
        return "";
    }

    public static String getAppVersion(Context context, String packageName) {
        try {
            // Returns "" when the package is not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (NameNotFoundException e) {
            return "";
        }
    }

    public static String getCredentialFileName(String packageName) {
        return packageName + ".cert";
    }

    public static String getDeviceIdentity(Context mcontext) {
        return ClientIdProvider.getDcid(mcontext);
    }

    public static Bundle getMetaData(Context context) {

        PackageManager packageManager = context.getPackageManager();
        Bundle metaData = null;
        try {
            // Meta-data is only filled when GET_META_DATA is requested. The result is null if the
            // lookup fails or the manifest declares no meta-data.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;

        } catch (NameNotFoundException e) {
        }

        return metaData;

    }

    public static String getMetaDataString(Context context, String key) {
        // A null context or a null or empty key gives null, as does a missing key.
        if (null == context || null == key || key.equals("")) {
            return null;
        }
        String metaString = null;
        Bundle bundle = getMetaData(context);
        if (null != bundle) {
            metaString = bundle.getString(key);
        }

        return metaString;
    }

    public static String[] splitVersion(String query) {
        if (TextUtils.isEmpty(query)) {
            SdkLogger.warn("getVersionSet the content is null");
            return null;
        } else {
            String[] version;
            // The dot is escaped because split takes a regex. For example, "1.2.3_" gives ["1",
            // "2", "3_"]; input with fewer than two parts gives null.
            version = query.split("\\.");
            if (version != null && version.length >= 2) {
                return version;
            } else {
                SdkLogger.warn("getVersionSet split version error,the content is " + query);
                return null;
            }
        }
    }

    public static boolean isVersionNewer(String firstVer, String secondVer) {
        boolean ret = false;
        if (!TextUtils.isEmpty(firstVer) && !TextUtils.isEmpty(secondVer)) {
            try {
                //0.0.0_
                String subFirst = firstVer.substring(0, 6);
                String subSecond = secondVer.substring(0, 6);
                if (!subFirst.equals(subSecond)) {
                    String[] firstVersion = SdkUtils.splitVersion(subFirst);
                    String[] secondVersion = SdkUtils.splitVersion(subSecond);
                    if (firstVersion != null && secondVersion != null) {
                        int x1 = Integer.parseInt(firstVersion[0]);
                        int y1 = Integer.parseInt(firstVersion[1]);
                        // The trailing underscore is removed before parsing. Comparing "1.2.3_"
                        // with "1.2.4_": x and y are equal and 3 is not greater than 4, so the
                        // result is false.
                        int z1 = Integer.parseInt(firstVersion[2].replace("_", ""));
                        int x2 = Integer.parseInt(secondVersion[0]);
                        int y2 = Integer.parseInt(secondVersion[1]);
                        int z2 = Integer.parseInt(secondVersion[2].replace("_", ""));
                        if (x1 < x2) {
                            ret = false;
                        } else if (x1 > x2) {
                            ret = true;
                        } else if (y1 > y2) {
                            ret = true;
                        } else if (y1 < y2) {
                            ret = false;
                        } else {
                            if (z1 > z2) {
                                ret = true;
                            } else {
                                ret = false;
                            }
                        }
                    } else {
                        ret = false;
                        SdkLogger.warn("parse server version fail, firstVer is " + firstVersion + ",secondVer is " + secondVersion);
                    }
                } else {
                    // Identical prefixes fall back to comparing the text from index 7 on as
                    // yyyyMMddHH times via isDateAfter.
                    String time1 = firstVer.substring(7);
                    String time2 = secondVer.substring(7);
                    ret = SdkUtils.isDateAfter(time1, time2);
                }
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    public static List getRequestedPermissions(Context context) {
        // The list holds the permission names from the manifest in declared order. It is empty
        // when the package lookup fails or nothing is requested.
        List permissionList = new ArrayList();
        PackageInfo appInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            String packageName = manager.getPackageInfo(context.getPackageName(), 0).packageName;
            appInfo = manager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);


        } catch (NameNotFoundException e1) {
            Log.e("uSDKClient", "Could'nt retrieve permissions for package");
            return permissionList;
        }

        if (appInfo.requestedPermissions != null) {
            String[] p = appInfo.requestedPermissions;

            for (int i = 0; i < p.length; i++) {
                permissionList.add(p[i]);
            }
        }
        return permissionList;
    }

    private static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
            // Colons are removed and letters upper-cased, so "0a:1b:2c:3d:4e:5f" becomes
            // "0A1B2C3D4E5F".
            return info.getMacAddress().replace(":", "").toUpperCase();
        } else {
            return "";
        }
    }

    public static float getExternalFreeSpaceMb() {
        try {
            String sdPath = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(sdPath);
            // Any failure, such as storage being unavailable, gives 0.
            return getAvailableSpaceMb(stat);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static byte[] hexToBytes(String hex) {
        // Each byte takes two characters, and an odd trailing character is ignored. Only
        // upper-case hex digits map to their values: "1F" gives (1 << 4) | 15 = 31.
        int bytesNum = hex.length() / 2;
        byte[] bytes = new byte[bytesNum];
        for (int i = 0; i < bytesNum; ++i) {
            bytes[i] = (byte) ((byte) (HEX_CHARS.indexOf(hex.charAt(i * 2)) << 4) | (byte) HEX_CHARS.indexOf(hex.charAt(i * 2 + 1)));
        }
        return bytes;
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return fm.format(Calendar.getInstance().getTime());
    }

    public static String getTimestampCompact() {
        SimpleDateFormat fm = new SimpleDateFormat("yyyyMMddHHmmss");
        return fm.format(Calendar.getInstance().getTime());
    }

    public static String stackTraceToString(Exception e) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(output);
        // Closing the writer flushes the trace into the buffer; without it toString could return a
        // partial trace.
        e.printStackTrace(writer);
        writer.close();
        try {
            output.close();
        } catch (IOException ignore) {
        }
        return output.toString();
    }

    /**
     * 给文件路径增加一个".e"扩展名
     *
     * @param path not null
     */
    public static String withEncryptedExt(String path) {
        String ext = ".e";
        return path + ext;
    }
}
