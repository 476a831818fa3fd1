/*
 * Turns what=1 messages, posted by SubscribeTask and UnsubscribeTask, into one
 * PackageRegisterManager.processPendingRequests call; other message codes are ignored.
 */
package com.meizu.cloud.pushsdk.manager;

import com.meizu.nebula.transport.Message2;
import com.meizu.nebula.transport.MessageHandler;
import com.meizu.nebula.transport.TransportChannel;

class SurfaceCallbackHandler extends MessageHandler {
    final PackageRegisterManager surfaceCallback;

    SurfaceCallbackHandler(PackageRegisterManager surfaceCallback, TransportChannel channel) {
        super(channel);
        this.surfaceCallback = surfaceCallback;
    }

    @Override
    public void handleMessage(Message2 message) {
        if (message.what == 1) {
            surfaceCallback.processPendingRequests();
        }
    }
}
