/*
 * Sends a heartbeat packet to port 27431 once a second, until the run's done flag is set. The
 * target is the subnet broadcast address derived from the phone's own IP. The payload is built by
 * JniC.PackageHeartData from the local time as yyyy-MM-dd-HH:mm:ss. A failure while provisioning
 * is still active posts message 6, which the handler reports as a provision timeout and which
 * stops the run.
 */
package com.zennora.provisioning;

import android.os.Message;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import smartplug.JniC;

class HeartbeatThread
        extends Thread
{
    HeartbeatThread(WifiProvisioning owner)
    {
        this.owner = owner;
    }

    final WifiProvisioning owner;

    public void run()
    {
        try
        {
            while (!this.owner.done)
            {
                int i = new WifiIpInfo(this.owner.context).getIpAddress();
                String apAddress = this.owner.toIpString(i);
                InetAddress ia = null;
                try
                {
                    ia = InetAddress.getByName(apAddress);
                }
                catch (UnknownHostException e1)
                {
                    e1.printStackTrace();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String time = sdf.format(date);
                byte[] data = new JniC().PackageHeartData(time);
                DatagramPacket p = new DatagramPacket(data, data.length, ia, 27431);
                try
                {
                    this.owner.socket.send(p);
                    // The sleep sits inside the same try, so an interruption is handled like a
                    // send failure.
                    sleep(1000L);
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                    // Once the run is stopped, errors are only printed and the loop continues
                    // until done is set.
                    if (!WifiProvisioning.stopped)
                    {
                        Message msg = new Message();
                        msg.what = 6;
                        this.owner.handler.sendMessage(msg);

                        break;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            if (!WifiProvisioning.stopped)
            {
                Message msg = new Message();
                msg.what = 6;
                this.owner.handler.sendMessage(msg);
                ex.printStackTrace();
            }
        }
    }
}
