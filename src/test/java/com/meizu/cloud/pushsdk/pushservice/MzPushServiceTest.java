package com.meizu.cloud.pushsdk.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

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
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MzPushServiceTest {
    @Rule
    public final PushRun push = new PushRun();

    @Before
    public void startServerAndService() throws Exception {
        push.start("{\"code\":0}");
    }

    private Intent awaitBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : Shadows.shadowOf(push.app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) return intent;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void serviceAuthenticatesAndDeliversAPushToTheApp() throws Exception {
        Intent delivered = awaitBroadcast("com.meizu.flyme.push.intent.MESSAGE");
        assertTrue(push.server.log.toString(), push.server.log.contains("authorized 860000000000001"));
        assertNotNull(push.server.log.toString(), delivered);
        assertEquals("{\"code\":0}", delivered.getStringExtra("message"));
        assertEquals(push.app.getPackageName(), delivered.getPackage());
    }

    @Test
    public void registerIntentGetsThePushIdTheServerGives() throws Exception {
        push.service.withIntent(new Intent("com.meizu.flyme.push.intent.REGISTER")
                .putExtra("sender", push.app.getPackageName())).startCommand(0, 1);
        Intent feedback = awaitBroadcast("com.meizu.flyme.push.intent.REGISTER.FEEDBACK");
        assertNotNull(push.server.log.toString(), feedback);
        assertEquals("pid-" + push.app.getPackageName(), feedback.getStringExtra("registration_id"));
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
        for (int i = 0; i < 300 && statuses.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(push.server.log.toString(), "[200]", statuses.toString());
    }
}
