package com.meizu.cloud.pushsdk.pushservice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.meizu.cloud.pushsdk.BusinessCallback;
import com.meizu.cloud.pushsdk.MessageStub;
import com.meizu.cloud.pushsdk.businessmodel.BusinessMessage;
import com.meizu.cloud.pushsdk.businessmodel.PresenceMessageNotify;
import com.meizu.cloud.pushsdk.businessmodel.PushMessageNofityBody;
import com.meizu.cloud.pushsdk.businessmodel.SmsMessageRequest;
import com.meizu.cloud.pushsdk.internel.BridgePushConstants;
import com.meizu.nebula.proto.AuthMessage;
import com.meizu.nebula.proto.NebulaHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MzPushServiceTest {
    @Rule
    public final PushRun push = new PushRun();

    @Before
    public void startServerAndService() throws Exception {
        push.start();
    }

    @Test
    public void boundClientHearsTheAuthResult() throws Exception {
        final List<Integer> statuses = new CopyOnWriteArrayList<>();
        MessageStub binder = MessageStub.asInterface(
                push.service.get().onBind(new Intent("com.meizu.cloud.pushservice.action.PUSH_SERVICE")));
        Bundle request = new Bundle();
        request.putString(BridgePushConstants.KEY_PACKAGE_NAME, push.app.getPackageName());
        request.putIntegerArrayList(BridgePushConstants.KEY_SUBSCRIBE_SIGNALS,
                new ArrayList<>(Arrays.asList(NebulaHeader.Signal.AUTH.ordinal())));
        binder.send(request, new BusinessCallback.Stub() {
            public void onRequest(int signal, BusinessMessage message, String callId) {}
            public void onResponse(int signal, BusinessMessage message, String callId) {
                statuses.add(((AuthMessage.AuthResponse) message.getMessage()).getStatus());
            }
            public void onTimeout(int signal, BusinessMessage request, BusinessMessage response, String callId) {}
            public void onPushMessageNotify(PushMessageNofityBody body) {}
            public void onPushPresenceNotifyMessage(PresenceMessageNotify notify) {}
            public void onPushSMSRequestMessage(SmsMessageRequest request) {}
            public void onExit(boolean connected) {}
            public void onChannelStateChanged(int state) {}
        }, null);
        push.await(() -> !statuses.isEmpty());
        assertEquals(push.server.log.toString(), "[200]", statuses.toString());
    }
}
