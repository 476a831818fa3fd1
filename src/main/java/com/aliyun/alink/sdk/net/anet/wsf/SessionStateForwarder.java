/*
 * Receives session state changes from the service client and passes each to every listener in
 * WSFNet.sessionListeners. Both methods follow the same pattern. A listener flagged true is posted
 * to the main-thread DispatchHandler, with code 3 for effective and 4 for invalid. A listener
 * flagged false is called at once on the current thread.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import android.util.Log;

import com.alibaba.wsf.client.android.ISessionStateListener;

import java.util.Set;

final class SessionStateForwarder implements ISessionStateListener {
    private WSFNet net;

    private SessionStateForwarder(WSFNet net) {
        this.net = net;
    }

    SessionStateForwarder(WSFNet outerInstance, byte b) {
        this(outerInstance);
    }

    @Override
    public final void onSessionEffective() {
        // Nothing to do until some listener has registered, since the map is created lazily.
        if (this.net.sessionListeners == null || this.net.sessionListeners.size() == 0) {
            return;
        }
        for (ISessionStateListener listener : (Set<ISessionStateListener>) this.net.sessionListeners.keySet()) {
            if (((Boolean) this.net.sessionListeners.get(listener)).booleanValue()) {
                this.net.dispatchHandler.post(3, listener, null);
            } else {
                try {
                    listener.onSessionEffective();
                } catch (Exception e) {
                    // Logged and swallowed so the remaining listeners still get the event.
                    Log.e("WSFNet", "onSessionEffective(): Exception: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public final void onSessionInvalid() {
        if (this.net.sessionListeners == null || this.net.sessionListeners.size() == 0) {
            return;
        }
        for (ISessionStateListener listener : (Set<ISessionStateListener>) this.net.sessionListeners.keySet()) {
            if (((Boolean) this.net.sessionListeners.get(listener)).booleanValue()) {
                this.net.dispatchHandler.post(4, listener, null);
            } else {
                try {
                    listener.onSessionInvalid();
                } catch (Exception e) {
                    // Same isolation as in onSessionEffective.
                    Log.e("WSFNet", "onSessionInvalid(): Exception: " + e.getMessage());
                }
            }
        }
    }
}
