/*
 * Builds one call to the bridge. The with* methods write values into a lazily created Bundle under
 * fixed keys and return the same sender for chaining, and start() hands the finished sender to
 * BridgePushManager.apply. Signals are stored as enum ordinals: a single one under "signal", or a
 * list under "subscribe_signals". getSignal turns the stored int back through
 * NebulaHeader.Signal.toEnum. Listeners are kept out of the Bundle; each is wrapped in a proxy
 * that BridgePushManager can fetch through the getters.
 */
package com.meizu.cloud.pushsdk.internel;

import android.os.Bundle;

import com.google.protobuf.GeneratedMessage;
import com.meizu.nebula.proto.NebulaHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BridgePushSender {
    private static final String TAG = "PushSender";
    private BridgePushManager bridgePushManager;
    private Bundle mData;
    private BridgePushSender$IBusinessListenerProxy iBusinessListenerProxy;
    private BridgePushSender$ISendListenerProxy iSendListenerProxy;

    public BridgePushSender(BridgePushManager bridgePushManager) {
        this.bridgePushManager = bridgePushManager;
    }

    public String getCallId() {
        return getData().getString("callId", null);
    }

    public Bundle getData() {
        // Creates the Bundle lazily so the getters work before any with* call; every getter and
        // setter shares this one instance.
        Bundle data = mData != null ? mData : (mData = new Bundle());
        return data;
    }

    public BridgePushSender$IBusinessListenerProxy getIBusinessListenerProxy() {
        return iBusinessListenerProxy;
    }

    public BridgePushSender$ISendListenerProxy getISendListenerProxy() {
        return iSendListenerProxy;
    }

    public GeneratedMessage getMessage() {
        return (GeneratedMessage) getData().getSerializable("message");
    }

    public String getMethodName() {
        return getData().getString("method_name", null);
    }

    public String getPackageName() {
        return getData().getString("package_name", null);
    }

    public NebulaHeader.Signal getSignal() {
        // Bundle.getInt yields 0 when no signal was set, so 0 is what reaches toEnum in that case;
        // the byte cast keeps only the low 8 bits of the stored ordinal.
        return NebulaHeader.Signal.toEnum((byte) getData().getInt("signal"));
    }

    public void start() {
        // Call start only after all needed with* calls, since apply receives this sender exactly
        // as it stands.
        bridgePushManager.apply(this);
    }

    public BridgePushSender withCallId(String callId) {
        getData().putString("callId", callId);
        return this;
    }

    public BridgePushSender withIBusinessListener(BridgePushSender$IBusinessListener iBusinessListener) {
        // Replaces any earlier proxy; a null listener still creates a proxy, but its callbacks
        // then do nothing.
        iBusinessListenerProxy = new BridgePushSender$IBusinessListenerProxy(this, iBusinessListener);
        return this;
    }

    public BridgePushSender withISendListener(BridgePushSender$ISendListener iSendListener) {
        iSendListenerProxy = new BridgePushSender$ISendListenerProxy(this, iSendListener);
        return this;
    }

    public BridgePushSender withMessage(GeneratedMessage message) {
        getData().putSerializable("message", message);
        return this;
    }

    public BridgePushSender withMethodName(String methodName) {
        getData().putString("method_name", methodName);
        return this;
    }

    public BridgePushSender withPackageName(String packageName) {
        getData().putString("package_name", packageName);
        return this;
    }

    public BridgePushSender withSignList(List<NebulaHeader.Signal> signals) {
        // Ordinals rather than enum values are stored so the list fits Bundle.putIntegerArrayList;
        // a null list throws here, and an empty one stores an empty list.
        ArrayList signalIds = new ArrayList();
        Iterator iterator = signals.iterator();
        while (iterator.hasNext()) {
            NebulaHeader.Signal signal = (NebulaHeader.Signal) iterator.next();
            signalIds.add(Integer.valueOf(signal.ordinal()));
        }
        getData().putIntegerArrayList("subscribe_signals", signalIds);
        return this;
    }

    public BridgePushSender withSignal(NebulaHeader.Signal signal) {
        getData().putInt("signal", signal.ordinal());
        return this;
    }
}
