/*
 * Callback contract for business events from the bridge: channel state changes, exit, and three
 * kinds of pushed payload told apart by overload. It also carries request, response and timeout
 * events keyed by signal and callId. BridgePushSender$IBusinessListenerProxy turns incoming
 * callbacks into these calls.
 */
package com.meizu.cloud.pushsdk.internel;

import com.google.protobuf.Message;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SmsMessage;

public interface BridgePushSender$IBusinessListener {

    void onChannelStateChanged(int state);

    void onExit(boolean associated);

    void onPushMessage(PushMessage.NotifyBody notifyBody);

    void onPushMessage(PresenceMessage.PresenceNotify presenceNotify);

    void onPushMessage(SmsMessage.SmsRequest smsRequest);

    void onRequest(NebulaHeader.Signal signal, Message message, String callId);

    void onResponse(NebulaHeader.Signal signal, Message message, String callId);

    void onTimeout(NebulaHeader.Signal signal, Message request, Message response, String callId);
}
