package com.meizu.cloud.pushsdk.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.meizu.cloud.pushsdk.BusinessCallback;
import com.meizu.cloud.pushsdk.MessageStub;
import com.meizu.cloud.pushsdk.businessmodel.BusinessMessage;
import com.meizu.cloud.pushsdk.businessmodel.PresenceMessageNotify;
import com.meizu.cloud.pushsdk.businessmodel.PushMessageNofityBody;
import com.meizu.cloud.pushsdk.businessmodel.SmsMessageRequest;
import com.meizu.cloud.pushsdk.internel.BridgePushConstants;
import com.meizu.nebula.PushServerStandIn;
import com.meizu.nebula.proto.AuthMessage;
import com.meizu.nebula.proto.NebulaHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class MzPushServiceTest {
    private Application app;
    private PushServerStandIn server;
    private ServiceController<MzPushService> service;

    @Before
    public void startServerAndService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        ShadowSystemProperties.override("ro.serialno", "SN0001");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        server = new PushServerStandIn(18441, app.getPackageName(), "{\"code\":0}");
        service = Robolectric.buildService(MzPushService.class).create();
    }

    @After
    public void stop() throws Exception {
        service.destroy();
        server.close();
    }

    private Intent awaitBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) return intent;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void serviceAuthenticatesAndDeliversAPushToTheApp() throws Exception {
        Intent delivered = awaitBroadcast("com.meizu.flyme.push.intent.MESSAGE");
        assertTrue(server.log.toString(), server.log.contains("authorized 860000000000001"));
        assertNotNull(server.log.toString(), delivered);
        assertEquals("{\"code\":0}", delivered.getStringExtra("message"));
        assertEquals(app.getPackageName(), delivered.getPackage());
    }

    @Test
    public void registerIntentGetsThePushIdTheServerGives() throws Exception {
        service.withIntent(new Intent("com.meizu.flyme.push.intent.REGISTER").putExtra("sender", app.getPackageName()))
                .startCommand(0, 1);
        Intent feedback = awaitBroadcast("com.meizu.flyme.push.intent.REGISTER.FEEDBACK");
        assertNotNull(server.log.toString(), feedback);
        assertEquals("pid-" + app.getPackageName(), feedback.getStringExtra("registration_id"));
    }

    @Test
    public void boundClientHearsTheAuthResult() throws Exception {
        final List<Integer> statuses = new CopyOnWriteArrayList<>();
        MessageStub binder = MessageStub.asInterface(
                service.get().onBind(new Intent("com.meizu.cloud.pushservice.action.PUSH_SERVICE")));
        Bundle request = new Bundle();
        request.putString(BridgePushConstants.KEY_PACKAGE_NAME, app.getPackageName());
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
        assertEquals(server.log.toString(), "[200]", statuses.toString());
    }
}
