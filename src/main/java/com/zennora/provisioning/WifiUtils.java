/*
 * Static helpers that read the DHCP gateway of the current Wi-Fi network and format it as dotted
 * text with Android's Formatter. ConfigSenderThread uses them to address the access point.
 */
package com.zennora.provisioning;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class WifiUtils
{
    public static String ipToString(int ip)
    {
        return Formatter.formatIpAddress(ip);
    }

    public static String getGatewayAddress(Context context)
    {
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        return ipToString(wifiManager.getDhcpInfo().gateway);
    }
}
