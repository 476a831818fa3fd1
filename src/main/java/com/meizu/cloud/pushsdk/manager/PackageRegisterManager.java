package com.meizu.cloud.pushsdk.manager;

import android.content.Context;

import com.a.b.fu;
import com.meizu.nebula.BusinessManager;
import com.meizu.nebula.ResponseCallback;
import com.meizu.nebula.proto.NebulaHeader;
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
public class PackageRegisterManager extends AbsManager {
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
    }

    @Override
    public void destroy() {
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
        final List<String> subscribes = new ArrayList<String>(subscribePackages);
        final List<String> unsubscribes = new ArrayList<String>(unsubscribePackages);
        SubscribeMessage.SubscribeRequest.Builder builder = SubscribeMessage.SubscribeRequest.newBuilder();
        for (String pkg : subscribes) builder.addSubscribe(pkg);
        for (String pkg : unsubscribes) builder.addUnsubscribe(pkg);
        Logger.i(TAG, "[processPendingRequests] subscribe " + subscribes + " unsubscribe " + unsubscribes);
        client.sendRequest(NebulaHeader.Signal.SUBSCRIBE, builder.build(), null, new ResponseCallback() {
            @Override
            public void onResult(boolean isTimeout, NebulaHeader.Signal signal, fu response, String id) {
                if (!(response instanceof SubscribeMessage.SubscribeResponse)) {
                    return;
                }
                SubscribeMessage.SubscribeResponse rsp = (SubscribeMessage.SubscribeResponse) response;
                subscribePackages.removeAll(subscribes);
                unsubscribePackages.removeAll(unsubscribes);
                for (int i = 0; i < rsp.getAppList().size() && i < rsp.getPushIdList().size(); i++) {
                    pushIds.put(rsp.getAppList().get(i), rsp.getPushIdList().get(i));
                    BroadcastManager.sendRegisterFeedback(context, rsp.getAppList().get(i), rsp.getPushIdList().get(i));
                }
                for (String pkg : unsubscribes) {
                    BroadcastManager.sendUnregisterFeedback(context, pkg, rsp.getStatus() == 200);
                }
            }
        });
    }
}
