/*
 * Turns numbered handler messages from the provisioning and search threads into listener calls on
 * the owning WifiDiscovery, on the thread of that Handler. Codes 1 and 3 carry a payload in obj, 2
 * and 4 report a stop, and 5 and 6 report timeouts. Code 7 starts a device search for the MAC in
 * obj.
 */
package com.zennora.discovery;

import android.os.Handler;
import android.os.Message;

import com.zennora.provisioning.DeviceSearch;
import com.zennora.provisioning.WifiProvisioning;

import java.net.DatagramSocket;

class MessageCallback
        implements Handler.Callback
{
    MessageCallback(WifiDiscovery discovery)
    {
        this.owner = discovery;
    }

    final WifiDiscovery owner;

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                this.owner.callback.onResult(msg.obj + "");
                break;
            case 2:
                this.owner.callback.onResult("{\"code\":1000,\"msg\":\"discoverStopSuccess\"}");
                break;
            case 3:
                this.owner.callback.onResult("{\"mac\":\"" + msg.obj + "\"}");
                break;
            case 4:
                this.owner.callback.onResult("{\"code\":1000,\"msg\":\"provisionStopSuccess\"}");
                break;
            case 5:
                this.owner.callback.onError("{\"code\":8001,\"msg\":\"discoverTimeout\"}");
                break;
            case 6:
                this.owner.callback.onError("{\"code\":8000,\"msg\":\"provisionTimeout\"}");
                // A provision timeout also sets the shared stopped flag. This ends the sender's
                // loop and lets startProvision run again.
                WifiProvisioning.stopped = true;
                break;
            case 7:
                // If it cannot be created, socket stays null and is still passed to
                // DeviceSearch.
                DatagramSocket socket = null;

                try
                {
                    socket = new DatagramSocket();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Clearing the shared finished flag lets the search loops run. DeviceSearch starts
                // new threads only when none are recorded.
                DeviceSearch.finished = false;
                new DeviceSearch(this.owner.context, this.owner.handler, socket,msg.obj + "");
                break;
        }

        // Returning false means the Handler also runs its own handleMessage afterwards.
        return false;
    }
}
