/*
 * A Runnable posted by AirCubeSwitchListener2 that sends one attribute, "221002" with a null
 * value, to the listener's device through execDeviceOperation; the listener has already checked
 * that the device is ready.
 */
package com.meizu.lifekit.home.cards;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

class AirCubePowerOffTask implements Runnable {

    final AirCubeSwitchListener2 listener;

    AirCubePowerOffTask(AirCubeSwitchListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList<uSDKDeviceAttribute> off = new ArrayList<uSDKDeviceAttribute>();
        off.add(new uSDKDeviceAttribute("221002", null));
        listener.device.execDeviceOperation(off, 0, null);
    }
}
