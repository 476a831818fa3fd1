/*
 * Receives disconnect commands from the service client and passes each one to every listener in
 * WSFNet.disconnectListeners. Each listener's Boolean flag picks the route: true posts it as code
 * 2 to the main-thread DispatchHandler, and false calls it directly on the current thread.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import android.util.Log;

import com.alibaba.wsf.client.android.IDisconnectCommandListener;

import java.util.Set;

final class DisconnectForwarder implements IDisconnectCommandListener {
    private WSFNet net;

    private DisconnectForwarder(WSFNet net) {
        this.net = net;
    }

    DisconnectForwarder(WSFNet outerInstance, byte b) {
        this(outerInstance);
    }

    @Override
    public final void onDisconnectCommand() {
        if (this.net.disconnectListeners == null || this.net.disconnectListeners.size() == 0) {
            return;
        }
        for (IDisconnectCommandListener listener : (Set<IDisconnectCommandListener>) this.net.disconnectListeners.keySet()) {
            if (((Boolean) this.net.disconnectListeners.get(listener)).booleanValue()) {
                this.net.dispatchHandler.post(2, listener, null);
            } else {
                try {
                    listener.onDisconnectCommand();
                } catch (Exception e) {
                    // Logged and swallowed so one failing listener does not stop delivery to the
                    // rest.
                    Log.e("WSFNet", "onDisconnectCommand(): Exception: " + e.getMessage());
                }
            }
        }
    }
}
