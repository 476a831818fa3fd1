/*
 * Repeatedly sends configuration to the Wi-Fi gateway on UDP port 15000 until provisioning stops
 * or the BSSID is lost. The local time zone is formatted as GMT±hhmm and turned into an index into
 * a fixed list. JniC.PackageConfigData combines that index with the BSSID and password into an int
 * array. Each array entry becomes a zero-filled datagram of that many bytes.
 */
package com.zennora.provisioning;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Locale;

import smartplug.JniC;

class ConfigSenderThread
        extends Thread
{
    ConfigSenderThread(WifiProvisioning owner)
    {
        this.owner = owner;
    }

    final WifiProvisioning owner;
    /**
     * Only the position of the matching entry is passed on. For example, GMT+0800 gives index 12.
     */
    private String[] timeZones = { "GMT+0000", "GMT+0100", "GMT+0200", "GMT+0300", "GMT+0400", "GMT+0430", "GMT+0500", "GMT+0530", "GMT+0545", "GMT+0600", "GMT+0630", "GMT+0700", "GMT+0800", "GMT+0845", "GMT+0900", "GMT+0930", "GMT+1000", "GMT+1100", "GMT+1130", "GMT+1200", "GMT+1300", "GMT+1400", "GMT-0100", "GMT-0200", "GMT-0300", "GMT-0400", "GMT-0430", "GMT-0500", "GMT-0600", "GMT-0700", "GMT-0800", "GMT-0900", "GMT-0930", "GMT-1000", "GMT-1100" };

    private void sendPackets(int[] bytes, InetAddress ia)
            throws IOException, InterruptedException
    {
        for (int b : bytes)
        {
            // A 0 entry ends the array early, so no lengths after it are sent.
            if (b == 0) {
                break;
            }
            byte[] buffer = new byte[b];
            DatagramPacket p = new DatagramPacket(buffer, buffer.length, ia, 15000);
            this.owner.socket.send(p);
        }
        // The 50 ms pause comes once per array, after all of its packets have been sent.
        sleep(50L);
    }

    public void run()
    {
        try
        {
            String apAddress = WifiUtils.getGatewayAddress(this.owner.context);
            InetAddress ia = InetAddress.getByName(apAddress);
            JniC jni = new JniC();

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            int zoneOffset = cal.get(15);
            int dstOffset = cal.get(16);

            int offset = (zoneOffset + dstOffset) / 3600000;
            int minute = (zoneOffset + dstOffset) / 1000 % 3600 / 60;

            String timeZone = "GMT" + (offset < 0 ? "-" : "+") + (Math.abs(offset) < 10 ? "0" + Math.abs(offset) : Integer.valueOf(Math.abs(offset))) + (Math.abs(minute) < 10 ? new StringBuilder("0").append(Math.abs(minute)).toString() : Integer.valueOf(Math.abs(minute)));


            // If the zone is not in the list, index ends equal to the list length, 35.
            int index = 0;
            while (index < this.timeZones.length)
            {
                if (timeZone.equals(this.timeZones[index])) {
                    break;
                }
                index++;
            }
            // The BSSID is read again on every pass, so losing the Wi-Fi connection ends the loop.
            // The stopped flag is set by a device reply, a timeout or stopProvision.
            while (!WifiProvisioning.stopped)
            {
                String bssid = WifiProvisioning.getBssid(this.owner.context);
                if ((bssid == null) || ("".equals(bssid))) {
                    break;
                }
                sendPackets(jni.PackageConfigData(bssid, this.owner.password, index), ia);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
