/*
 * Adapts callbacks arriving in BusinessCallback.Stub form into calls on a
 * BridgePushSender$IBusinessListener. Int signals are narrowed to a byte and passed to
 * NebulaHeader.Signal.toEnum. BusinessMessage and the notify, presence and SMS wrappers are
 * unwrapped to their proto payloads. Every callback first checks the listener, so a proxy built
 * with null drops all events. BridgePushSender creates one through withIBusinessListener.
 */
package com.meizu.cloud.pushsdk.internel;

import com.meizu.cloud.pushsdk.BusinessCallback;
import com.meizu.cloud.pushsdk.businessmodel.BusinessMessage;
import com.meizu.cloud.pushsdk.businessmodel.PresenceMessageNotify;
import com.meizu.cloud.pushsdk.businessmodel.PushMessageNofityBody;
import com.meizu.cloud.pushsdk.businessmodel.SmsMessageRequest;
import com.meizu.nebula.proto.NebulaHeader;

class BridgePushSender$IBusinessListenerProxy extends BusinessCallback.Stub {
    final BridgePushSender sender;
    private BridgePushSender$IBusinessListener iBusinessListener;

    BridgePushSender$IBusinessListenerProxy(BridgePushSender sender, BridgePushSender$IBusinessListener iBusinessListener) {
        super();
        this.sender = sender;
        this.iBusinessListener = iBusinessListener;
    }

    @Override
    public void onChannelStateChanged(int state) {
        if (iBusinessListener != null) {
            iBusinessListener.onChannelStateChanged(state);
        }
    }

    @Override
    public void onExit(boolean associated) {
        if (iBusinessListener != null) {
            iBusinessListener.onExit(associated);
        }
    }

    @Override
    public void onPushMessageNotify(PushMessageNofityBody notifyBody) {
        if (iBusinessListener != null) {
            // All three push callbacks map to onPushMessage; the overload is chosen by the
            // unwrapped payload type, here PushMessage.NotifyBody.
            iBusinessListener.onPushMessage(notifyBody.getBody());
        }
    }

    @Override
    public void onPushPresenceNotifyMessage(PresenceMessageNotify notify) {
        if (iBusinessListener != null) {
            iBusinessListener.onPushMessage(notify.getNotify());
        }
    }

    @Override
    public void onPushSMSRequestMessage(SmsMessageRequest request) {
        if (iBusinessListener != null) {
            iBusinessListener.onPushMessage(request.getRequest());
        }
    }

    @Override
    public void onRequest(int signal, BusinessMessage message, String callId) {
        if (iBusinessListener != null) {
            // The int signal is narrowed to a byte before toEnum, so only its low 8 bits count;
            // message must be non-null because getMessage is called on it.
            iBusinessListener.onRequest(NebulaHeader.Signal.toEnum((byte) signal), message.getMessage(), callId);
        }
    }

    @Override
    public void onResponse(int signal, BusinessMessage message, String callId) {
        if (iBusinessListener != null) {
            iBusinessListener.onResponse(NebulaHeader.Signal.toEnum((byte) signal), message.getMessage(), callId);
        }
    }

    @Override
    public void onTimeout(int signal, BusinessMessage request, BusinessMessage response, String callId) {
        if (iBusinessListener != null) {
            // Both request and response are unwrapped, so both must be non-null whenever a
            // listener is set.
            iBusinessListener.onTimeout(NebulaHeader.Signal.toEnum((byte) signal), request.getMessage(), response.getMessage(), callId);
        }
    }
}
