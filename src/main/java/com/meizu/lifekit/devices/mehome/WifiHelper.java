/*
 * Wraps WifiManager to classify scan security, build WifiConfiguration objects and join or toggle
 * Wi-Fi. The Type codes 1, 2 and 3 that createConfiguration expects are the same codes
 * getSecurityType returns for open, WEP and WPA networks.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Description Manage wifi data for device connection
 */

public class WifiHelper {

    private WifiManager wifiManager;
    private WifiInfo wifiInfo;

    public WifiHelper(Context ctx) {

        // Get the wifi manager and the current connection info
        wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * Looks up a saved network by SSID. Any exception, including a null list from
     * getConfiguredNetworks, gives null.
     */
    private WifiConfiguration findConfiguredNetwork(String ssid) {

        try {
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();

            for (WifiConfiguration c : list) {
                // WifiConfiguration.SSID holds the name in double quotes, so the plain name is
                // quoted before comparing.
                if (c.SSID.equals("\"" + ssid + "\"")) {
                    return c;
                }
            }

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Checks the scan capabilities string, with WPA first. "[WPA2-PSK-CCMP][ESS]" gives 3 because
     * it contains "WPA", "[WEP][ESS]" gives 2, "[ESS]" gives 1, and null or empty gives 0.
     */
    public int getSecurityType(String capabilities) {
        if (!TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                return 3;
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Creates a wifi configuration for the given network, set up according to the type of encryption.
     * An existing configuration for the same SSID is removed first.
     * @param SSID
     * @param Password
     * @param Type
     * @return WifiConfiguration
     */
    public WifiConfiguration createConfiguration(String SSID, String Password, int Type) {

        // The bit sets are cleared so that only the flags set below for the chosen Type apply.
        // Type 0 or any unknown Type gets none of them.
        WifiConfiguration configuration = new WifiConfiguration();

        configuration.allowedAuthAlgorithms.clear();

        configuration.allowedGroupCiphers.clear();

        configuration.allowedKeyManagement.clear();

        configuration.allowedPairwiseCiphers.clear();

        configuration.allowedProtocols.clear();

        configuration.SSID = "\"" + SSID + "\"";

        // The old saved entry is removed even if the caller never adds the new configuration.
        WifiConfiguration currentConfig = findConfiguredNetwork(SSID);
        if (currentConfig != null) {
            wifiManager.removeNetwork(currentConfig.networkId);
        }

        /** No password required */
        if (Type == 1) {

            // An empty WEP key together with KeyMgmt.NONE makes this an open network.
            configuration.wepKeys[0] = "";

            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;

        }

        /** Wep encryption required */
        if (Type == 2) {
            configuration.hiddenSSID = true;
            // A quoted WEP key is read as ASCII; an unquoted one would be read as hex.
            configuration.wepKeys[0] = "\"" + Password + "\"";

            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);

            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        }

        /** Wpa encryption required */
        if (Type == 3) {

            // A quoted preSharedKey is an ASCII passphrase; an unquoted one would have to be 64
            // hex digits.
            configuration.preSharedKey = "\"" + Password + "\"";

            // hiddenSSID makes the system probe for this SSID directly, so it can connect even
            // when the network is not broadcast.
            configuration.hiddenSSID = true;

            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            configuration.status = WifiConfiguration.Status.ENABLED;

        }
        return configuration;

    }

    /**
     * Only asks for a change when Wi-Fi is off; disableWifi below does the reverse.
     */
    public void enableWifi() {
        // Turn on wifi
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void connectNetwork(WifiConfiguration configuration) {

        // addNetwork returns -1 when the configuration is rejected.
        int networkId = wifiManager.addNetwork(configuration);

        // Passing true disables every other saved network, so the system tries to connect to this
        // one.
        boolean result = wifiManager.enableNetwork(networkId, true);

        System.out.println("a--" + networkId);
        System.out.println("b--" + result);

    }

    public void disableWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

}
