/*
 * When run, writes attribute code "221002" with a null value to the listener's device, and it is
 * posted when the switch is turned off. It reads owner.device at run time.
 */
package com.meizu.lifekit.home.cards;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

class AirCubePowerOffRunnable implements Runnable {
    private AirCubeSwitchListener owner;
    AirCubePowerOffRunnable(AirCubeSwitchListener owner){
        super();
        this.owner=owner;
    }
    @Override
    public void run() {
        ArrayList<uSDKDeviceAttribute> attrsToWrite = new ArrayList<uSDKDeviceAttribute>();
        uSDKDeviceAttribute tmp=new uSDKDeviceAttribute("221002", null);
        attrsToWrite.add(tmp);
        owner.device.execDeviceOperation(attrsToWrite, 0, null);

    }
}
