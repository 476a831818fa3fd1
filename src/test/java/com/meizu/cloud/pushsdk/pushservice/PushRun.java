package com.meizu.cloud.pushsdk.pushservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.meizu.nebula.PushServerStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Test helper: MzPushService on a phone with an IMEI, a serial and a network, linked to the push servers' stand-in;
 * both stop after each test.
 */
public class PushRun extends ExternalResource {
    public Application app;
    public PushServerStandIn server;
    public ServiceController<MzPushService> service;

    /** Starts the stand-in, which pushes pushBody to the app, then the service. */
    public void start(String pushBody) throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        ShadowSystemProperties.override("ro.serialno", "SN0001");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        server = new PushServerStandIn(18441, app.getPackageName(), pushBody);
        service = Robolectric.buildService(MzPushService.class).create();
    }

    @Override
    protected void after() {
        if (service != null) service.destroy();
        try {
            if (server != null) server.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
