package com.meizu.lifekit;

import android.content.ComponentName;
import android.content.Intent;

import com.prirevan.gooddriver.manager.DrivingService;
import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;
import com.yunos.lib.tvhelperengine.cling.upnp.UpnpService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/**
 * Robolectric picks this up in place of LifeKitApplication. Robolectric hands a bound service's
 * binder only when one is registered, so the driving service, the scale service and the TV engine's
 * UPnP service that the start-up binds are given their own; the UPnP service is shut down with the app, and so are
 * the main screens that the test helpers opened (MainScreen.close).
 */
public class TestLifeKitApplication extends LifeKitApplication {

    private ServiceController<UpnpService> upnp;

    @Override
    public void onCreate() {
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, DrivingService.class), new ComponentName(this, DrivingService.class),
                Robolectric.buildService(DrivingService.class).create().get().onBind(null));
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, BluetoothService.class), new ComponentName(this, BluetoothService.class),
                Robolectric.buildService(BluetoothService.class).create().get().onBind(null));
        upnp = Robolectric.buildService(UpnpService.class).create();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, UpnpService.class), new ComponentName(this, UpnpService.class), upnp.get().onBind(null));
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        try {
            MainScreen.close();
        } finally {
            super.onTerminate();
            upnp.destroy();
        }
    }
}
