/*
 * Coordinates a local-network device search with one sender and one receiver thread. The threads
 * are held in static fields, so a repeated search reuses running threads instead of starting
 * duplicates. The static finished flag stops both threads. With an empty MAC every device is
 * listed; with a MAC only that device is awaited. Only the empty-MAC case reports a stop (2) or
 * timeout (5).
 */
package com.zennora.provisioning;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.net.DatagramSocket;

public class DeviceSearch
{
    public static volatile boolean finished = false;
    static SearchSenderThread sst = null;
    static SearchReceiverThread srt = null;

    Context context;
    String mac;
    Handler handler;

    public DeviceSearch(Context context, Handler handler, DatagramSocket socket, String mac)
    {
        this.context = context;
        this.handler = handler;
        this.mac = mac;
        // When threads are already running, a new DeviceSearch only stores its own fields, and the
        // running threads keep their original owner.
        if (sst == null)
        {
            sst = new SearchSenderThread(this,socket);
            sst.start();
        }
        if (srt == null)
        {
            srt = new SearchReceiverThread(this,socket);
            srt.start();
        }
    }

    /**
     * Same broadcast-address conversion as WifiProvisioning.toIpString, so 192.168.1.x becomes
     * 192.168.1.255.
     */
    final String toIpString(int ip)
    {
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + "255";
    }

    final void notifyStopped()
    {
        // Clearing the static thread fields lets the next DeviceSearch start fresh threads.
        sst = null;
        srt = null;
        if ("".equals(this.mac))
        {
            Message msg = new Message();
            msg.what = 2;
            this.handler.sendMessage(msg);
        }
    }

    final void notifyTimeout()
    {
        sst = null;
        srt = null;
        if ("".equals(this.mac))
        {
            Message msg = new Message();
            msg.what = 5;
            this.handler.sendMessage(msg);
        }
    }
}
