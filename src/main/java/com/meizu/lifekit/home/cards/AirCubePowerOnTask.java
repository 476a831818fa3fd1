/*
 * A Runnable posted by AirCubeSwitchListener2 that sends one attribute, "221001" with a null
 * value, to the listener's device through execDeviceOperation; the listener has already checked
 * that the device is ready.
 */
package com.meizu.lifekit.home.cards;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

class AirCubePowerOnTask implements Runnable {

    final AirCubeSwitchListener2 listener;

    AirCubePowerOnTask(AirCubeSwitchListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run(){
        ArrayList<uSDKDeviceAttribute> open = new ArrayList<uSDKDeviceAttribute>();
        open.add(new uSDKDeviceAttribute("221001", null));
        listener.device.execDeviceOperation(open, 0, null);
    }
}
