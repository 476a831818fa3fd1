package com.galdarix.uhome.usdkserver;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Test helper: the gateway stand-in with appliances on it, and the app's SDK started against it. */
public final class SdkOnGateway {
    public final GatewayStandIn gateway = new GatewayStandIn(GatewayStandIn.DEFAULT_PORT);

    public static Map<String, String> attrs(String... nameValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            m.put(nameValues[i], nameValues[i + 1]);
        }
        return m;
    }

    public SdkOnGateway start(Application app) throws Exception {
        Settings.System.putString(app.getContentResolver(), "dcid.uplus.com", "test-client");
        gateway.start();
        return this;
    }

    /** Starts the SDK and waits until it lists and has read the given appliances. */
    public void startSdk(Application app, String... macs) throws Exception {
        if (uSDKManager.getSingleInstance().startSDK(app) != uSDKErrorConst.RET_USDK_OK) {
            throw new AssertionError("SDK did not start");
        }
        for (int i = 0; i < 400 && uSDKDeviceManager.getSingleInstance().getDeviceList().size() < macs.length; i++) {
            Thread.sleep(50);
        }
        uSDKNotificationCenter.defaultCenter().subscribeDevice(new Handler(Looper.getMainLooper()),
                new ArrayList<>(Arrays.asList(macs)));
        for (String mac : macs) {
            uSDKDevice d = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
            for (int i = 0; i < 400 && d.getAttributeMap().isEmpty(); i++) {
                Thread.sleep(50);
            }
        }
    }

    public String waitFor(String mac, String name, String value) throws InterruptedException {
        for (int i = 0; i < 800 && !value.equals(gateway.getAttribute(mac, name)); i++) {
            Thread.sleep(25);
        }
        return gateway.getAttribute(mac, name);
    }

    public void stop() throws Exception {
        uSDKManager.getSingleInstance().stopSDK();
        gateway.stop();
    }
}
