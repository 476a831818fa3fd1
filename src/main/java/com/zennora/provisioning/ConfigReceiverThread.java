/*
 * Waits for the device's reply on the shared socket and decodes each datagram with
 * JniC.AnalyzeRecvData. The first text that contains config and has at least four %-separated
 * fields stops provisioning and posts a JSON result as message 1. If stopped is set elsewhere, it
 * marks done and exits, which also ends the heartbeat loop.
 */
package com.zennora.provisioning;

import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.net.DatagramPacket;

import smartplug.JniC;

class ConfigReceiverThread
        extends Thread
{
    ConfigReceiverThread(WifiProvisioning owner)
    {
        this.owner = owner;
    }

    final WifiProvisioning owner;

    public void run()
    {
        while (!this.owner.done)
        {
            if (WifiProvisioning.stopped)
            {
                this.owner.done = true;
                break;
            }
            byte[] data = new byte[1024];
            DatagramPacket packet = new DatagramPacket(data, data.length);
            try
            {
                // Receive timeouts from the 3 s socket timeout land here and loop back, so the
                // stopped flag is checked again.
                this.owner.socket.receive(packet);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                continue;
            }
            // Only the received length is passed, so the decoder sees just this datagram's bytes.
            int length = packet.getLength();
            JniC jni = new JniC();
            byte[] decoded = jni.AnalyzeRecvData(data, length);
            // If the UTF-8 conversion fails, reply stays empty and the packet is skipped.
            String reply = "";
            try
            {
                reply = new String(decoded, "UTF-8");
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }

            if (reply.contains("config"))
            {
                String[] strs = reply.split("%");
                if (strs.length < 4) {
                    continue;
                }
                WifiProvisioning.stopped = true;
                String mac = strs[1];
                Message msg = Message.obtain();

                String status = strs[3];
                String[] statusParts = status.split("#");
                String hv = "";
                String model = "";
                // For example, field 3 "hv1#x" splits into two parts and contains hv1, giving
                // model mini_w and status hv1. "hv2#x" gives mini_b. With no '#', both values stay
                // empty.
                if ((statusParts.length > 1) &&
                        (status.toLowerCase().contains("hv"))) {
                    if (status.toLowerCase().contains("hv1")) {
                        model = "mini_w";
                    } else {
                        model = "mini_b";
                    }
                    hv = statusParts[0];
                }
                // JSON.toJSONString quotes and escapes each value, so every field becomes a valid
                // JSON string.
                String resultJson = "{\"mac\":" + JSON.toJSONString(mac) + ",\"type\":" + JSON.toJSONString(model) + ",\"devpassword\":" + JSON.toJSONString(strs[2]) + ",\"status\":" + JSON.toJSONString(hv) + "}";
                msg.obj = resultJson;
                msg.what = 1;
                this.owner.handler.sendMessage(msg);
                // stopped was already set above, so the sender thread's loop ends as well; done ends the heartbeat's.
                this.owner.done = true;
                break;
            }
        }
    }
}
