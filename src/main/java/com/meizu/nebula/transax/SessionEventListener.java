/*
 * Callbacks the session layer delivers to its user: a session event or an error text, plus one
 * callback each for inbound presence, push and SMS messages.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SmsMessage;

public interface SessionEventListener {
    void onResponse(SessionEvent session);
    void onError(String exception);

    void onPresence(PresenceMessage.PresenceNotify notify);
    void onPush(PushMessage.NotifyBody body);
    void onSms(SmsMessage.SmsRequest request);

    void onMessagePush(String msgId);
}
