/*
 * Reads search replies from the shared socket, decodes them with JniC.AnalyzeRecvData and splits
 * the text on '%'. When the owner holds a MAC, a reply whose second field equals it posts that MAC
 * as message 3 and ends the whole search. With an empty MAC, every reply with at least seven
 * fields is posted as a JSON device record, message 1. The loop then runs until finished is set
 * elsewhere.
 */
package com.zennora.provisioning;

import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

import smartplug.JniC;

class SearchReceiverThread
        extends Thread
{
    public SearchReceiverThread(DeviceSearch owner, DatagramSocket socket)
    {
        this.owner = owner;
        this.socket = socket;
    }

    final DeviceSearch owner;
    private DatagramSocket socket;
    private byte[] buffer;

    public void run()
    {
        while (!DeviceSearch.finished) {
            if (!DeviceSearch.finished)
                try
                {
                    this.buffer = new byte[1024];
                    DatagramPacket p = new DatagramPacket(this.buffer, this.buffer.length);

                    // The socket that MessageCallback creates sets no timeout, so this call waits
                    // until a datagram arrives or the socket fails.
                    this.socket.receive(p);
                    int length = p.getLength();
                    JniC jni = new JniC();
                    byte[] data = jni.AnalyzeRecvData(this.buffer, length);
                    String reply = new String(data, "UTF-8");
                    String[] strs = reply.split("%");
                    // Replies with fewer than two fields are skipped.
                    if (strs.length < 2) {
                        continue;
                    }
                    // strs[1] is compared with the stored MAC as it is. The '-' to ':' change is
                    // applied only afterwards, to the reported value.
                    if ((this.owner.mac != null) && (!"".equals(this.owner.mac)) && (this.owner.mac.equals(strs[1])))
                    {
                        this.owner.mac = this.owner.mac.replace("-", ":");
                        Message msg = new Message();
                        msg.obj = this.owner.mac;
                        msg.what = 3;
                        this.owner.handler.sendMessage(msg);
                        // Clearing the static threads and setting finished lets the sender loop
                        // end and allows a later search to start new threads. Returning here skips
                        // notifyStopped, so no message 2 is sent.
                        DeviceSearch.sst = null;
                        DeviceSearch.srt = null;
                        DeviceSearch.finished = true;
                        return;
                    }
                    // For example, "a%AA-BB%c%d%svc%Plug%m1" gives name Plug, mac AA:BB, uuid svc
                    // and model m1.
                    if (("".equals(this.owner.mac)) && (strs.length > 6))
                    {
                        String name = strs[5];
                        String mac = strs[1].replace("-", ":");
                        String serviceId = strs[4];
                        String model = strs[6];
                        Message msg = new Message();
                        String deviceJson = "{\"name\":" + JSON.toJSONString(name) + ",\"mac\":" + JSON.toJSONString(mac) + ",\"uuid\":" + JSON.toJSONString(serviceId) + ",\"model\":" + JSON.toJSONString(model) + "}";
                        msg.obj = deviceJson;
                        msg.what = 1;
                        this.owner.handler.sendMessage(msg);
                    }
                }
                catch (SocketTimeoutException e1)
                {
                    this.owner.notifyTimeout();
                }
                catch (IOException e1)
                {
                    // Any other receive error (a closed socket) comes back at once on every pass:
                    // report it once and end the search, so that the sender loop ends as well.
                    this.owner.notifyTimeout();
                    DeviceSearch.finished = true;
                    break;
                }
        }
        this.owner.notifyStopped();
    }
}
