/*
 * Reports a send's outcome together with its signal, message and callId.
 */
package com.meizu.cloud.pushsdk.internel;

import com.google.protobuf.Message;
import com.meizu.nebula.proto.NebulaHeader;

public interface BridgePushSender$ISendListener {
    void onSend(boolean success, NebulaHeader.Signal signal, Message message, String callId);
}
