package com.meizu.cloud.pushsdk.manager;

import android.content.Context;

import com.google.protobuf.Message;
import com.meizu.nebula.BusinessManager;
import com.meizu.nebula.MessageFilter;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.proto.PresenceMessage;
import com.meizu.nebula.proto.PushMessage;
import com.meizu.nebula.proto.SmsMessage;
import com.meizu.nebula.proto.SubscribeMessage;
import com.meizu.nebula.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers apps for push ("SubscribeManager"): REGISTER/UNREGISTER intents queue packages, and one SUBSCRIBE
 * request per batch asks the server for their push ids; the answer goes back to each app as feedback.
 */
public class PackageRegisterManager extends AbsManager implements MessageFilter {
    final Context context;
    final BusinessManager client;
    final Map<String, String> pushIds = new HashMap<String, String>();
    final List<String> subscribePackages = new ArrayList<String>();
    final List<String> unsubscribePackages = new ArrayList<String>();
    SurfaceCallbackHandler handler;

    public PackageRegisterManager(BusinessManager client, Context context) {
        super("SubscribeManager");
        this.client = client;
        this.context = context;
    }

    @Override
    public void init() {
        handler = new SurfaceCallbackHandler(this, client.getTransport());
        client.addSignalFilter(NebulaHeader.Signal.SUBSCRIBE, this);
    }

    @Override
    public void destroy() {
        client.removeSignalFilter(NebulaHeader.Signal.SUBSCRIBE, this);
        handler.removeAll();
    }

    public void register(String packageName) {
        client.getTransport().post(new SubscribeTask(this, packageName));
    }

    public void unregister(String packageName) {
        client.getTransport().post(new UnsubscribeTask(this, packageName));
    }

    void processPendingRequests() {
        if (subscribePackages.isEmpty() && unsubscribePackages.isEmpty()) {
            return;
        }
        SubscribeMessage.SubscribeRequest.Builder builder = SubscribeMessage.SubscribeRequest.newBuilder();
        for (String pkg : subscribePackages) builder.addSubscribe(pkg);
        for (String pkg : unsubscribePackages) builder.addUnsubscribe(pkg);
        Logger.i(TAG, "[processPendingRequests] subscribe " + subscribePackages + " unsubscribe " + unsubscribePackages);
        client.sendRequest(NebulaHeader.Signal.SUBSCRIBE, builder.build(), null, null);
    }

    /** The server's answer: push ids for the subscribed packages, feedback to each package. */
    @Override
    public boolean filterResponse(NebulaHeader.Signal signal, Message request, Message response, String callId) {
        if (!(request instanceof SubscribeMessage.SubscribeRequest) || !(response instanceof SubscribeMessage.SubscribeResponse)) {
            return false;
        }
        SubscribeMessage.SubscribeRequest req = (SubscribeMessage.SubscribeRequest) request;
        SubscribeMessage.SubscribeResponse rsp = (SubscribeMessage.SubscribeResponse) response;
        subscribePackages.removeAll(req.getSubscribeList());
        unsubscribePackages.removeAll(req.getUnsubscribeList());
        for (int i = 0; i < rsp.getAppList().size() && i < rsp.getPushIdList().size(); i++) {
            pushIds.put(rsp.getAppList().get(i), rsp.getPushIdList().get(i));
            BroadcastManager.sendRegisterFeedback(context, rsp.getAppList().get(i), rsp.getPushIdList().get(i));
        }
        for (String pkg : req.getUnsubscribeList()) {
            BroadcastManager.sendUnregisterFeedback(context, pkg, rsp.getStatus() == 200);
        }
        return true;
    }

    @Override
    public boolean filterSignal(NebulaHeader.Signal signal, Message request, Message response, String callId) {
        return false;
    }

    @Override
    public boolean filterTimeout(NebulaHeader.Signal signal, Message request, Message response, String callId) {
        return false;
    }

    @Override
    public boolean filterPresence(PresenceMessage.PresenceNotify body) {
        return false;
    }

    @Override
    public boolean filterPush(PushMessage.NotifyBody body) {
        return false;
    }

    @Override
    public boolean filterSms(SmsMessage.SmsRequest body) {
        return false;
    }
}
