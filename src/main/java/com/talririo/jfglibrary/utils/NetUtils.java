/*
 * Wraps a Context in a lazily created singleton to read and change Wi-Fi, mobile-data and SIM
 * state through system services, looked up again on every call. Wi-Fi helpers build on each other:
 * connect2Wifi turns Wi-Fi on and registers a configuration from createWifiConfig, while
 * connectConfiguratedWifi looks up a saved network by quoted SSID and checks it in a fresh scan.
 * Network types from ConnectivityManager and TelephonyManager are mapped to the int constants
 * declared below. Several calls block the calling thread with sleeps.
 */
package com.talririo.jfglibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetUtils {

    private static NetUtils instance;
    /**
     * Set only by the first getInstance call; every service lookup goes through it.
     */
    public Context ctx;

    private NetUtils(Context cx) {
        this.ctx = cx;
    }

    /**
     * Takes the lowest byte as the first octet; e.g. 0x0100A8C0 gives 192.168.0.1. The 32-bit mask
     * discards the sign extension of negative ints widened to long.
     */
    private static String formatIPAddress(long netIP) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(netIP & 255L)).append(".").append(String.valueOf((netIP & 65535L) >>> 8)).append(".").append(String.valueOf((netIP & 16777215L) >>> 16)).append(".").append(String.valueOf((netIP & 4294967295L) >>> 24));
        return sb.toString();
    }

    /**
     * Not synchronized; later calls return the first instance and ignore their own Context.
     */
    public static NetUtils getInstance(Context cx) {
        if (instance == null) {
            instance = new NetUtils(cx);
        }

        return instance;
    }

    /**
     * The result depends only on the telephony network class: true for the 3G and 4G classes,
     * false for 2G, unknown or unavailable.
     */
    public boolean isFastMobileData(Context context) {
        switch(getMobileNetWorkType()) {
            case NETWORK_CLASS_3_G:
            case NETWORK_CLASS_4_G:
                return true;
            default:
                return false;
        }
    }

    /**
     * Groups telephony network types into generations; e.g. HSPAP gives NETWORK_CLASS_3_G and LTE
     * gives 4. Types not listed, including newer ones, fall to NETWORK_CLASS_UNKNOWN (0).
     */
    private int getNetworkClassByType(int networkType) {
        switch(networkType) {
            case NETWORK_TYPE_UNAVAILABLE:
                return NETWORK_CLASS_UNAVAILABLE;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    /**
     * Returned by getNetType when there is no active network; getNetName tests against it.
     */
    private final int NETWORK_TYPE_UNAVAILABLE = -1;
    /**
     * IS_* values are what getWifitate returns for the platform Wi-Fi states.
     */
    public final int IS_OPENING = 1;
    public final int IS_CLOSING = 2;
    public final int IS_OPENED = 3;
    public final int IS_CLOSED = 4;
    /**
     * JFG_WIFI_* values choose the security branch in createWifiConfig.
     */
    public final int JFG_WIFI_OPEN = 0;
    public final int JFG_WIFI_WEP = 1;
    public final int JFG_WIFI_WPA = 2;
    public final int JFG_WIFI_WPA2 = 3;
    /**
     * NETWORK_CLASS_* values are returned by getNetworkClassByType.
     */
    private final int NETWORK_CLASS_UNAVAILABLE = -1;
    public final int NETWORK_CLASS_UNKNOWN = 0;
    public final int NETWORK_CLASS_2_G = 2;
    public final int NETWORK_CLASS_3_G = 3;
    public final int NETWORK_CLASS_4_G = 4;

    public boolean checkimCard() {
        TelephonyManager telephonyManager = this.getTelephonyManager();
        // Any state other than READY, such as absent or locked, counts as no usable SIM.
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Removes every saved network, skipping null entries, then saves to persist the removals; a
     * null or empty list does nothing.
     */
    public void cleanWifi() {
        WifiManager wifiManager = this.getWifiManager();
        List configedWifiList = wifiManager.getConfiguredNetworks();
        if (configedWifiList != null && configedWifiList.size() != 0) {
            Iterator iterator = configedWifiList.iterator();

            while(iterator.hasNext()) {
                WifiConfiguration configedWifi = (WifiConfiguration)iterator.next();
                if (configedWifi != null) {
                    wifiManager.removeNetwork(configedWifi.networkId);
                }
            }

            wifiManager.saveConfiguration();
        }
    }

    public void closeWifi() {
        WifiManager wifiManager = this.getWifiManager();
        wifiManager.setWifiEnabled(false);
    }

    /**
     * Wi-Fi is enabled and the new network added, and its id (-1 if addNetwork fails) is written
     * back into the configuration. Disconnecting and then enabling with disableOthers true leaves
     * only this network to join; the result is that of reconnect.
     */
    public boolean connect2Wifi(WifiConfiguration configuration) {
        this.openWifi();
        WifiManager wifiManager = this.getWifiManager();
        wifiManager.saveConfiguration();
        int netId = wifiManager.addNetwork(configuration);
        configuration.networkId = netId;
        wifiManager.disconnect();
        wifiManager.enableNetwork(netId, true);
        return wifiManager.reconnect();
    }

    public boolean connect2Wifi(String SSID, String password, int type) {
        WifiConfiguration wifiCfg = this.createWifiConfig(SSID, password, type);
        return this.connect2Wifi(wifiCfg);
    }

    /**
     * Returns true at once when already on wifiName, because getSSID strips quotes. Otherwise it
     * needs both a saved configuration and the SSID in a fresh scan, which may turn Wi-Fi on and
     * sleep; true then means only that enabling was requested.
     */
    public boolean connectConfiguratedWifi(String wifiName) {
        boolean b = true;
        WifiManager wifiManager = this.getWifiManager();
        if(!this.getSSID().equals(wifiName)) {
            int id = this.getWifiConfigurated(wifiName);
            if(id != -1 && this.getTagWifiId(wifiName) != -1) {
                wifiManager.enableNetwork(id, true);
            } else {
                b = false;
            }
        }

        return b;
    }

    /**
     * The SSID is wrapped in quotes, as WifiConfiguration expects for text names. Password must be
     * non-null for the WEP and WPA types; an unmatched type leaves key management unset.
     */
    public WifiConfiguration createWifiConfig(String SSID, String password, int type) {
        WifiConfiguration wifiCfg = new WifiConfiguration();
        wifiCfg.SSID = "\"" + SSID + "\"";

        int i;
        if(type == JFG_WIFI_OPEN) {
            wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if(type == JFG_WIFI_WEP) {
            i = password.length();
            // Hex keys of 10, 26 or 58 digits are stored raw; e.g. "ABCDEF0123" stays unquoted,
            // while "abcde" becomes "\"abcde\"" and is read as an ASCII key.
            if((i == 10 || i == 26 || i == 58) && password.matches("[0-9A-Fa-f]*")) {
                wifiCfg.wepKeys[0] = password;
            } else {
                wifiCfg.wepKeys[0] = "\"" + password + "\"";
            }

            wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiCfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiCfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiCfg.wepTxKeyIndex = 0;
        } else if(type == JFG_WIFI_WPA || type == JFG_WIFI_WPA2) {
            // Exactly 64 hex digits is taken as a raw PSK; anything else is quoted as a
            // passphrase.
            if(password.matches("[0-9A-Fa-f]{64}")) {
                wifiCfg.preSharedKey = password;
            } else {
                wifiCfg.preSharedKey = "\"" + password + "\"";
            }

            wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }

        return wifiCfg;
    }

    /**
     * Disables the current saved network, so it is not rejoined automatically, and then drops the
     * link; the id is -1 if the connection info could not be read.
     */
    public void disconnectWifi() {
        int netId = this.getNetworkId();
        WifiManager wifiManager = this.getWifiManager();
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    public String getBSSID() {
        // Falls back to "" when reading the connection info throws, e.g. when it is null.
        String BSDDID;
        try {
            WifiInfo wifiInfo = this.getWifiInfo();
            BSDDID = wifiInfo.getBSSID();
        } catch (Exception ex) {
            BSDDID = "";
        }

        return BSDDID;
    }

    public List<WifiConfiguration> getConfiguration() {
        WifiManager wifiManager = this.getWifiManager();
        return wifiManager.getConfiguredNetworks();
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager)this.ctx.getSystemService("connectivity");
    }

    public String getIPAddress() {
        WifiInfo wifiInfo = getWifiInfo();
        String ip = formatIPAddress(wifiInfo.getIpAddress());
        return ip;
    }

    /**
     * Mobile gives 2, Wi-Fi 1, and every other type, including no active network (-1), gives 0.
     */
    public int getJfgNetType() {
        int netType = this.getNetType();
        switch(netType) {
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            default:
                return 0;
        }
    }

    public String getMacAddress() {
        String Macid;
        try {
            WifiInfo wifiInfo = this.getWifiInfo();
            Macid = wifiInfo.getMacAddress();
        } catch (Exception ex) {
            Macid = "";
        }

        return Macid;
    }

    public int getMobileNetWorkType() {
        return getNetworkClassByType(this.getTelephonyManager().getNetworkType());
    }

    public String getNetName() {
        int netType = this.getNetType();
        // Offline when there is no active network, the SSID on Wi-Fi, and the SIM operator name
        // for any other type.
        return netType == NETWORK_TYPE_UNAVAILABLE?"offLine":(netType == ConnectivityManager.TYPE_WIFI?this.getSSID():this.getSimName());
    }

    public int getNetType() {
        NetworkInfo activeNetworkInfo = this.getConnectivityManager().getActiveNetworkInfo();
        return activeNetworkInfo != null?activeNetworkInfo.getType():NETWORK_TYPE_UNAVAILABLE;
    }

    public int getNetworkId() {
        // -1 when the connection info cannot be read, the same value the platform uses for no
        // network.
        int machid;
        try {
            WifiInfo wifiInfo = this.getWifiInfo();
            machid = wifiInfo.getNetworkId();
        } catch (Exception ex) {
            machid = -1;
        }

        return machid;
    }

    public String getSSID() {
        WifiManager wifiManager = (WifiManager)this.ctx.getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if(wifiInfo == null) {
            return "";
        } else {
            String ssid = "";

            try {
                // Removes every double quote; a null SSID throws here and leaves "".
                ssid = wifiInfo.getSSID().replace("\"", "");
            } catch (Exception ex) {
                ;
            }

            return ssid;
        }
    }

    /**
     * If Wi-Fi is off it is turned on and the thread sleeps 300 ms. startScan is asynchronous, so
     * after the 100 ms sleep the list can still hold an earlier scan.
     */
    public ArrayList<ScanResult> getScanResult() {
        WifiManager wifiManager = this.getWifiManager();
        if(!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            SystemClock.sleep(300L);
        }

        wifiManager.startScan();
        SystemClock.sleep(100L);
        ArrayList scanResults = (ArrayList)wifiManager.getScanResults();
        return scanResults;
    }

    /**
     * Only the listed operator codes give a fixed display name; any other code, or none, gives "".
     * The codes do not overlap, so at most one branch assigns.
     */
    public String getSimName() {
        String simName = "";
        String simOperator = getTelephonyManager().getSimOperator();
        if("46000".equals(simOperator) || "46002".equals(simOperator) || "46007".equals(simOperator)) {
            simName = "中国移动";
        }

        if("46001".equals(simOperator)) {
            simName = "中国联通";
        }

        if("46003".equals(simOperator)) {
            simName = "中国电信";
        }

        return simName;
    }

    /**
     * Scan SSIDs are unquoted, so SSID is compared as given. The result is an index into this one
     * scan's list, or -1; each call starts a new scan.
     */
    public int getTagWifiId(String SSID) {
        ArrayList scanResults = this.getScanResult();
        if(scanResults != null) {
            for(int i = 0; i < scanResults.size(); ++i) {
                if(((ScanResult)scanResults.get(i)).SSID.equals(SSID)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager)this.ctx.getSystemService("phone");
    }

    /**
     * The gateway int is widened to long with sign extension, which formatIPAddress masks away.
     */
    public String getWayIpAddress() {
        WifiManager wifiManager = this.getWifiManager();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return formatIPAddress((long)dhcpInfo.gateway);
    }

    /**
     * Saved SSIDs are stored quoted, so the name is wrapped before comparing. Returns the
     * networkId of the first match or -1.
     */
    public int getWifiConfigurated(String wifiName) {
        List configurateWifi = this.getConfiguration();
        if(configurateWifi != null) {
            for(int i = 0; i < configurateWifi.size(); ++i) {
                if(((WifiConfiguration)configurateWifi.get(i)).SSID.equals("\"" + wifiName + "\"")) {
                    return ((WifiConfiguration)configurateWifi.get(i)).networkId;
                }
            }
        }

        return -1;
    }

    public boolean getWifiConnectState() {
        WifiInfo wifiInfo = this.getWifiInfo();
        // Connected means a connection info exists and carries a real network id.
        return wifiInfo != null && wifiInfo.getNetworkId() != -1;
    }

    public WifiInfo getWifiInfo() {
        WifiManager wifiManager = this.getWifiManager();
        return wifiManager.getConnectionInfo();
    }

    public WifiManager getWifiManager() {
        return (WifiManager)this.ctx.getSystemService("wifi");
    }

    /**
     * Unknown or unlisted platform states give -1.
     */
    public int getWifitate() {
        WifiManager wifiManager = this.getWifiManager();
        switch(wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLING:
                return IS_CLOSING;
            case WifiManager.WIFI_STATE_DISABLED:
                return IS_CLOSED;
            case WifiManager.WIFI_STATE_ENABLING:
                return IS_OPENING;
            case WifiManager.WIFI_STATE_ENABLED:
                return IS_OPENED;
            default:
                return -1;
        }
    }

    public int haveSimCard() {
        // Int form of checkimCard: 1 for a ready SIM, 0 otherwise.
        return this.checkimCard()?1:0;
    }

    public void openWifi() {
        WifiManager wifiManager = this.getWifiManager();
        wifiManager.setWifiEnabled(true);
    }

    /**
     * Any failure, such as a missing method or denied permission, is only printed, so the caller
     * gets no sign that nothing changed.
     */
    public void setMobileDataEnabled(boolean enabled) {
        ConnectivityManager conMgr = getConnectivityManager();
        try {
            // Hidden API, reached through reflection
            Method method = conMgr.getClass().getMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
            method.invoke(conMgr, new Object[]{Boolean.valueOf(enabled)});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
