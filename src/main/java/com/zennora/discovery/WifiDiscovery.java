/*
 * Starting point for provisioning. It owns a UDP socket with a 3 s receive timeout, shared by the
 * provisioning threads, and a Handler whose MessageCallback forwards thread messages to the
 * DiscoveryListener. startProvision and stopProvision both test the static
 * WifiProvisioning.stopped flag, so a second start is ignored while a run is active.
 */
package com.zennora.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zennora.provisioning.WifiProvisioning;

import java.net.DatagramSocket;
import java.util.Calendar;
import java.util.Locale;

public class WifiDiscovery
{
    public DiscoveryListener callback;
    Context context;
    private DatagramSocket socket = null;

    /**
     * The Handler binds to the Looper of the thread that builds this object, so that thread needs
     * a Looper, and listener calls run on it.
     */
    Handler handler = new Handler(new MessageCallback(this));

    public WifiDiscovery(Context context,DiscoveryListener callback)
    {
        this.callback = callback;
        try
        {
            this.socket = new DatagramSocket();
            // The timeout makes the receiver thread's receive return every 3 s, so it can notice
            // the stopped flag.
            this.socket.setSoTimeout(3000);
            this.context = context;
        }
        catch (Exception e)
        {
            // If socket creation fails, context also stays unset, because its assignment comes
            // after the failing call.
            e.printStackTrace();
        }
    }


    public void stopProvision(Context context)
    {
        try
        {
            // Only an active run is stopped and reported with message 4; a call when already
            // stopped does nothing.
            if (!WifiProvisioning.stopped)
            {
                WifiProvisioning.stopped = true;
                Message msg = new Message();
                msg.what = 4;
                this.handler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void startProvision(String mac, String password, Context context)
    {
        if (WifiProvisioning.stopped)
        {
            // Fields 15 and 16 are ZONE_OFFSET and DST_OFFSET, both in milliseconds. For UTC+5:30,
            // 19800000 ms gives offset 5 and minute 19800 % 3600 / 60 = 30, so the text is
            // GMT+0530.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            int zoneOffset = cal.get(15);
            int dstOffset = cal.get(16);

            int offset = (zoneOffset + dstOffset) / 3600000;
            int minute = (zoneOffset + dstOffset) / 1000 % 3600 / 60;
            String timeZone = "GMT" + (offset < 0 ? "-" : "+") + (Math.abs(offset) < 10 ? "0" + Math.abs(offset) : Integer.valueOf(Math.abs(offset))) + (Math.abs(minute) < 10 ? new StringBuilder("0").append(Math.abs(minute)).toString() : Integer.valueOf(Math.abs(minute)));
            // An empty password is replaced by the text none before it is handed to
            // WifiProvisioning.
            if ("".equals(password)) {
                password = "none";
            }

            WifiProvisioning.stopped = false;
            // The constructor starts the sender, heartbeat and receiver threads at once.
            new WifiProvisioning(context, this.handler, mac, password, timeZone, this.socket);
        }

    }
}
