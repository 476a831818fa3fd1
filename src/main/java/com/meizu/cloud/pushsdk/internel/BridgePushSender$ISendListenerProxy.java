/*
 * Wraps a BridgePushSender$ISendListener in SendCallback.Stub form. onSend narrows the int signal
 * to a byte, converts it with NebulaHeader.Signal.toEnum, unwraps the BusinessMessage and forwards
 * everything with the success flag and callId.
 */
package com.meizu.cloud.pushsdk.internel;

import com.meizu.cloud.pushsdk.SendCallback;
import com.meizu.cloud.pushsdk.businessmodel.BusinessMessage;
import com.meizu.nebula.proto.NebulaHeader;

class BridgePushSender$ISendListenerProxy extends SendCallback.Stub {
    final BridgePushSender sender;
    private BridgePushSender$ISendListener iSendListener;

    BridgePushSender$ISendListenerProxy(BridgePushSender sender, BridgePushSender$ISendListener iSendListener) {
        super();
        this.sender = sender;
        this.iSendListener = iSendListener;
    }

    public BridgePushSender$ISendListener getSendListener() {
        return iSendListener;
    }

    @Override
    public void onSend(boolean success, int signal, BusinessMessage message, String callId) {
        // A null listener makes onSend a no-op, and the message is unwrapped only when a listener
        // exists.
        if (iSendListener != null) {
            iSendListener.onSend(success, NebulaHeader.Signal.toEnum((byte) signal), message.getMessage(), callId);
        }
    }
}
