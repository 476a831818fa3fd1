/*
 * Hooks into a BusinessManager as a MessageFilter. init registers this object for MSG_PUSH and
 * SERVER_MESSAGE, and destroy removes the same two registrations. A MSG_PUSH request is answered
 * by sending a MSG_SYNC request with a new message sequence. Pushed bodies are handed to
 * BroadcastManager, routed by task id and push type when control text is present. The remaining
 * filter methods return false for every input.
 */
package com.meizu.cloud.pushsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.Message;
import com.meizu.cloud.pushsdk.util.PushControlUtils;
import com.meizu.nebula.BusinessManager;
import com.meizu.nebula.MessageFilter;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SmsMessage;
import com.meizu.nebula.util.Logger;

public class PushMessageManager extends AbsManager implements MessageFilter {
    private BusinessManager transport;
    private Context context;

    public PushMessageManager(BusinessManager transport) {
        super("PushMessageManager");
        this.transport = transport;
    }

    public PushMessageManager(BusinessManager transport, Context context) {
        this(transport);
        // Sets the context that filterPush passes to BroadcastManager on each delivery; the
        // one-argument constructor leaves it null.
        this.context = context;
    }

    @Override
    public boolean filterSignal(NebulaHeader.Signal signal, Message message, Message reply, String callId) {
        Logger.i("PushMessageManager", "[onRequest] signal = " + signal + "; callId = " + callId);
        if (signal != NebulaHeader.Signal.MSG_PUSH) {
            return false;
        }
        // The sync request reuses the incoming callId and passes no send listener; true is
        // returned only for MSG_PUSH.
        transport.sendRequest(NebulaHeader.Signal.MSG_SYNC, transport.createMessageSequence(), callId, null);
        return true;
    }

    @Override
    public boolean filterPresence(PresenceMessage.PresenceNotify notify) {
        return false;
    }

    @Override
    public boolean filterPush(PushMessage.NotifyBody notifyBody) {
        String pkg = notifyBody.getApp();
        String ctl = notifyBody.getExt();
        String message = notifyBody.getBody();
        Logger.i("PushMessageManager", "[onPushMessage] pkg " + pkg + " message " + message + " ctl " + ctl);
        if (!TextUtils.isEmpty(ctl)) {
            // ctl is parsed twice, once per field. For example, non-empty ctl with push type "0"
            // ends in a notification, and any other type ends in a plain message.
            String taskid = PushControlUtils.parse(ctl).getTaskId();
            String pushType = PushControlUtils.parse(ctl).getPushType();
            BroadcastManager.dispatchMessage(context, message, pkg, taskid, pushType);
        } else {
            // Without control text there is no task id, so sendMessage records no receipt
            // statistics.
            BroadcastManager.sendMessage(context, pkg, message, null);
        }
        // Returns true for every push body, including those with empty control text.
        return true;
    }

    @Override
    public boolean filterSms(SmsMessage.SmsRequest smsRequest) {
        return false;
    }

    @Override
    public boolean filterResponse(NebulaHeader.Signal signal, Message message, Message reply, String callId) {
        return false;
    }

    @Override
    public boolean filterTimeout(NebulaHeader.Signal signal, Message request, Message response, String callId) {
        return false;
    }

    @Override
    public void destroy() {
        if (transport != null) {
            transport.removeSignalFilter(NebulaHeader.Signal.SERVER_MESSAGE, this);
            transport.removeSignalFilter(NebulaHeader.Signal.MSG_PUSH, this);
        }
    }

    @Override
    public void init() {
        if (transport != null) {
            transport.addSignalFilter(NebulaHeader.Signal.MSG_PUSH, this);
            transport.addSignalFilter(NebulaHeader.Signal.SERVER_MESSAGE, this);
        }
    }
}
