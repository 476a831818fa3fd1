/*
 * Moves listener callbacks onto the main thread. post wraps a target and an optional message in a
 * MessageHolder and queues it with a 10 ms delay, and handleMessage later calls the callback
 * chosen by the code. Code 1 is a downstream command with its message, 2 a disconnect, 3 session
 * effective and 4 session invalid.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.wsf.client.android.IDisconnectCommandListener;
import com.alibaba.wsf.client.android.ISessionStateListener;

final class DispatchHandler extends Handler {
    public DispatchHandler() {
        // Bound to the main looper, so a handler created on any thread still runs handleMessage on
        // the main thread.
        super(Looper.getMainLooper());
    }

    public final void post(int what, Object target, String message) {
        Message msg = obtainMessage();
        msg.what = what;
        msg.obj = new MessageHolder(target, message);
        sendMessageDelayed(msg, 10);
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message with an unknown code, or whose target lacks the expected interface, is dropped
        // silently.
        if (msg == null || msg.obj == null || !(msg.obj instanceof MessageHolder)) {
            return;
        }
        MessageHolder holder = (MessageHolder) msg.obj;
        switch (msg.what) {
            case 1:
                if (holder.target instanceof IWSFNetDownstreamCommandListener) {
                    ((IWSFNetDownstreamCommandListener) holder.target).onCommand(holder.message);
                    return;
                }
                return;
            case 2:
                if (holder.target instanceof IDisconnectCommandListener) {
                    ((IDisconnectCommandListener) holder.target).onDisconnectCommand();
                    return;
                }
                return;
            case 3:
                if (holder.target instanceof ISessionStateListener) {
                    ((ISessionStateListener) holder.target).onSessionEffective();
                    return;
                }
                return;
            case 4:
                if (holder.target instanceof ISessionStateListener) {
                    ((ISessionStateListener) holder.target).onSessionInvalid();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
