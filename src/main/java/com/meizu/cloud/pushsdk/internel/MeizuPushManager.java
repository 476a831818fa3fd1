/*
 * Offers three calls to the push bridge. Each one builds a fresh BridgePushSender from
 * BridgePushManager.from(context), fills it through the chained with* methods and fires it with
 * start(). stop unbinds the push service through the same manager, and no sender is kept between
 * calls.
 */
package com.meizu.cloud.pushsdk.internel;

import android.content.Context;

import com.google.protobuf.Message;
import com.google.protobuf.GeneratedMessage;
import com.meizu.nebula.proto.NebulaHeader;

import java.util.List;

public class MeizuPushManager {
    private Context context;

    public MeizuPushManager(Context context) {
        this.context = context;
    }

    public void registerBusinessListener(List<NebulaHeader.Signal> signs, BridgePushSender$IBusinessListener listener) {
        // Registration sets no method name, only the package, the subscribed signals and the
        // business listener; that is what sets it apart from the two send calls.
        BridgePushManager.from(this.context).buildSender().withPackageName(this.context.getPackageName()).withSignList(signs).withIBusinessListener(listener).start();
    }

    public void sendRequest(NebulaHeader.Signal signal, Message message, String callId, BridgePushSender$ISendListener sendListener) {
        // message must be a GeneratedMessage or the cast throws before anything is sent,
        // because the Bundle stores it as a Serializable.
        BridgePushManager.from(this.context).buildSender().withMethodName("sendRequest").withSignal(signal).withCallId(callId).withMessage((GeneratedMessage) message).withISendListener(sendListener).start();
    }

    public void sendResponse(NebulaHeader.Signal signal, Message message, String callId, BridgePushSender$ISendListener sendListener) {
        BridgePushManager.from(this.context).buildSender().withMethodName("sendResponse").withSignal(signal).withCallId(callId).withMessage((GeneratedMessage) message).withISendListener(sendListener).start();
    }

    public void stop() {
        BridgePushManager.from(this.context).unbindPushService();
    }
}
