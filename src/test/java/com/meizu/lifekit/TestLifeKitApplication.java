package com.meizu.lifekit;

import android.content.ComponentName;
import android.content.Intent;

import com.prirevan.gooddriver.manager.DrivingService;
import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Robolectric picks this up in place of LifeKitApplication. Robolectric hands a bound service's
 * binder only when one is registered, so the driving service and the scale service
 * that the start-up binds are given their own.
 */
public class TestLifeKitApplication extends LifeKitApplication {

    @Override
    public void onCreate() {
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, DrivingService.class), new ComponentName(this, DrivingService.class),
                Robolectric.buildService(DrivingService.class).create().get().onBind(null));
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, BluetoothService.class), new ComponentName(this, BluetoothService.class),
                Robolectric.buildService(BluetoothService.class).create().get().onBind(null));
        super.onCreate();
    }
}
