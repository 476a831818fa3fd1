/*
 * Hooks that MessageDispatcher checks before calling MessageListener. A filter added for a signal
 * through BusinessManager.addSignalFilter receives that signal's events, and a true return stops
 * later filters and the listener.
 */
package com.meizu.nebula;

import com.google.protobuf.Message;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SmsMessage;

/**
 * 各类消息拦截器
 */
public interface MessageFilter {
    /**
     * @return true 当消息被过滤掉，否则消息会被交给MessageListener
     */
    boolean filterSignal(NebulaHeader.Signal signal, Message request, Message response, String id);

    /**
     * @return true 当消息被过滤掉，否则消息会被交给MessageListener
     */
    boolean filterResponse(NebulaHeader.Signal signal, Message response, Message wrappedRequest,
            String id);

    /**
     * @return true 当消息被过滤掉，否则消息会被交给MessageListener
     */
    boolean filterTimeout(NebulaHeader.Signal signal, Message response, Message wrappedRequest, String id);

    /**
     * @return true 当消息被过滤掉，否则消息会被交给MessageListener
     */
    boolean filterPush(PushMessage.NotifyBody body);

    /**
     * MessageDispatcher does not read its return value, so presence still reaches later filters
     * and the listener.
     */
    boolean filterPresence(PresenceMessage.PresenceNotify body);

    /**
     * @return true 当消息被过滤掉，否则消息会被交给MessageListener
     */
    boolean filterSms(SmsMessage.SmsRequest body);
}
