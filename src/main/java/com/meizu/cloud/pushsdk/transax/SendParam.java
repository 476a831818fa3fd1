package com.meizu.cloud.pushsdk.transax;

import android.os.Bundle;

import com.google.protobuf.Message;
import com.meizu.cloud.pushsdk.internel.BridgePushConstants;
import com.meizu.nebula.proto.NebulaHeader;

import java.util.ArrayList;
import java.util.List;

/** A request bundle sent to MzPushService, read by the BridgePushConstants keys. */
public class SendParam {
    private final Bundle bundle;

    private SendParam(Bundle bundle) {
        this.bundle = bundle;
    }

    public static SendParam fromBundle(Bundle bundle) {
        return new SendParam(bundle);
    }

    public List<NebulaHeader.Signal> getSignals() {
        ArrayList<Integer> ids = bundle.getIntegerArrayList(BridgePushConstants.KEY_SUBSCRIBE_SIGNALS);
        if (ids == null) {
            return null;
        }
        List<NebulaHeader.Signal> signals = new ArrayList<NebulaHeader.Signal>();
        for (Integer id : ids) {
            signals.add(NebulaHeader.Signal.toEnum(id.byteValue()));
        }
        return signals;
    }

    public String getPackageName() {
        return bundle.getString(BridgePushConstants.KEY_PACKAGE_NAME);
    }

    public String getAction() {
        return bundle.getString(BridgePushConstants.KEY_METHOD_NAME);
    }

    public NebulaHeader.Signal getSignal() {
        return NebulaHeader.Signal.toEnum((byte) bundle.getInt(BridgePushConstants.KEY_SIGNAL));
    }

    public Message getMessage() {
        return (Message) bundle.getSerializable(BridgePushConstants.KEY_MESSAGE);
    }

    public String getRequestId() {
        return bundle.getString(BridgePushConstants.KEY_CALLID);
    }

    @Override
    public String toString() {
        return "SendParam" + bundle;
    }
}
