package com.aliyun.alink.business.provision.alisolution;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/** Wi-Fi switching for SoftAP provisioning: scan, join a network, check which one is connected. */
public class WifiController {

    public final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    public WifiController(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public NetworkInfo getNetworkInfo() {
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    public List<ScanResult> getScanResults() {
        wifiManager.startScan();
        return wifiManager.getScanResults();
    }

    public WifiConfiguration findConfiguration(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration c : configs) {
                if (("\"" + ssid + "\"").equals(c.SSID)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** type 0: open network, otherwise WPA with the password. */
    public WifiConfiguration createWifiConfig(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    public boolean connect(WifiConfiguration config) {
        int id = config.networkId >= 0 ? config.networkId : wifiManager.addNetwork(config);
        return id >= 0 && wifiManager.enableNetwork(id, true);
    }

    public boolean isConnected(String ssid) {
        NetworkInfo ni = getNetworkInfo();
        WifiInfo info = getConnectionInfo();
        return ni != null && ni.isConnected() && info != null
                && (("\"" + ssid + "\"").equals(info.getSSID()) || ssid.equals(info.getSSID()));
    }
}
