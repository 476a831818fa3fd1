/*
 * Holds the state of one provisioning run and starts its three threads on construction: the config
 * sender, the heartbeat sender and the receiver. All three share the caller's socket and Handler.
 * The static stopped flag tells the threads to end. The instance done flag ends the heartbeat and
 * receiver loops.
 */
package com.zennora.provisioning;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.net.DatagramSocket;

public class WifiProvisioning
{
    String password;

    DatagramSocket socket;
    /**
     * Starts true so that the first startProvision is accepted.
     */
    public static volatile boolean stopped = true;
    Context context;
    Handler handler;

    volatile boolean done = false;

    public WifiProvisioning(Context context, Handler handler, String mac, String password, String timeZone, DatagramSocket socket)
    {
        stopped = false;
        this.done = false;
        this.context = context;
        this.handler = handler;
        this.password = password;
        this.socket = socket;
        new ConfigSenderThread(this).start();
        new HeartbeatThread(this).start();
        new ConfigReceiverThread(this).start();
    }

    /**
     * Keeps the first three octets of a little-endian address int and sets the last one to 255.
     * For example, 0x0A01A8C0 gives 192.168.1.255.
     */
    String toIpString(int ip)
    {
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + "255";
    }

    /**
     * Returns an empty string when Wi-Fi is off, the manager is missing or there is no connection
     * info. The BSSID read from WifiInfo can itself be null.
     */
    public static String getBssid(Context context)
    {
        String bssid = "";
        WifiManager wm = (WifiManager)context.getSystemService("wifi");
        if ((wm != null) && (wm.isWifiEnabled()))
        {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo != null) {
                bssid = wifiInfo.getBSSID();
            }
        }
        return bssid;
    }
}
