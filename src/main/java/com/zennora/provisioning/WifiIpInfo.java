/*
 * Takes the current Wi-Fi connection info once, at construction. It returns the IPv4 address as an
 * int, or 0 when there is no connection info. A new object is needed for a fresh reading.
 */
package com.zennora.provisioning;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiIpInfo
{
    private WifiInfo info;
    private WifiManager wifiManager;

    public WifiIpInfo(Context context)
    {
        this.wifiManager = ((WifiManager)context.getSystemService("wifi"));
        this.info = this.wifiManager.getConnectionInfo();
    }

    public int getIpAddress()
    {
        int result = 0;
        if (this.info != null) {
            result = this.info.getIpAddress();
        }
        return result;
    }
}
