/*
 * Final recipient of inbound events from MessageDispatcher, held by BusinessConfig.
 */
package com.meizu.nebula;

import com.google.protobuf.Message;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SmsMessage;

/**
 * 各类消息监听接口,消息被过滤器拦截时此接口不会被调用
 */

public interface MessageListener {
    /**
     * Called for session timeouts with both the request and the fallback message.
     */
    void onSignal(NebulaHeader.Signal signal, Message request, Message response, String id);

    /**
     * Called for client-role EARLY, CONFIRM and COMPLETED events; for INVITE, only when the status
     * is 300 or above.
     */
    void onSignalFailed(NebulaHeader.Signal signal, Message response, String id);

    void onSignalSent(NebulaHeader.Signal signal, Message wrappedRequest, String id);

    /**
     * 接收到presence消息
     */
    void onPresence(PresenceMessage.PresenceNotify body);

    /**
     * 接收到push消息
     */
    void onPush(PushMessage.NotifyBody body);

    /**
     * 接收到短信消息
     */
    void onSms(SmsMessage.SmsRequest body);

}
