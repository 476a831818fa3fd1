package com.meizu.cloud.pushsdk.pushservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.meizu.nebula.PushServerStandIn;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Test helper: the app's start on a phone with an IMEI, a serial and a network, with the push servers' stand-in
 * from stubs/; the host runs MzPushService for the start intents the app sends it, as Android would. Both stop
 * after each test.
 */
public class PushRun extends ExternalResource {
    public static final String IMEI = "860000000000001";
    public Application app;
    public PushServerStandIn server;
    public ServiceController<MzPushService> service;

    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        ShadowSystemProperties.override("ro.serialno", "SN0001");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        server = new PushServerStandIn(PushServerStandIn.DEFAULT_PORT);
        // the app's deferred start-up work runs on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        int startId = 0;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (MzPushService.class.getName().equals(i.getComponent().getClassName())) {
                if (service == null) service = Robolectric.buildService(MzPushService.class, i).create();
                service.withIntent(i).startCommand(0, ++startId);
            }
        }
    }

    /** Runs the main looper until done holds (30 s at most); returns whether it does. */
    public boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return done.call();
    }

    /** The push id the server gave this app on this phone, once it has. */
    public String pushId() {
        return server.pushIds.get(IMEI + "/" + app.getPackageName());
    }

    @Override
    protected void after() {
        try {
            if (service != null) service.destroy();
        } finally { // the port goes free for the next test even when the service's end fails
            try {
                if (server != null) server.close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
