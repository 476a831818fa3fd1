/*
 * Every 5 s, until DeviceSearch.finished is set, sends a JniC heartbeat built from the current
 * time to port 27431 on the local subnet broadcast address. When the loop ends, it reports the
 * stop through its owner.
 */
package com.zennora.provisioning;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import smartplug.JniC;

class SearchSenderThread
        extends Thread
{
    public SearchSenderThread(DeviceSearch owner, DatagramSocket socket)
    {
        this.owner = owner;
        this.socket = socket;
    }

    final DeviceSearch owner;
    private DatagramSocket socket;

    public void run()
    {
        while (!DeviceSearch.finished) {
            if (!DeviceSearch.finished)
            {
                try
                {
                    int i = new WifiIpInfo(this.owner.context).getIpAddress();
                    String apAddress = this.owner.toIpString(i);
                    InetAddress ia = InetAddress.getByName(apAddress);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    String time = sdf.format(date);
                    byte[] data = new JniC().PackageHeartData(time);
                    DatagramPacket p = new DatagramPacket(data, data.length, ia, 27431);
                    socket.send(p);
                }
                catch (IOException e1)
                {
                    // A send error is reported as a timeout. With an empty MAC, that reaches the
                    // listener as message 5.
                    this.owner.notifyTimeout();
                }
                try
                {
                    Thread.sleep(5000L);
                }
                catch (InterruptedException e2)
                {
                    // An interrupted sleep is reported the same way as a send error.
                    this.owner.notifyTimeout();
                }
            }
        }
        // Reached only once finished is set. With an empty MAC, this posts message 2.
        this.owner.notifyStopped();
    }
}
