/*
 * When run, writes attribute code "221001" with a null value to the listener's device, the same
 * code AirCubeLoader reads as power state. It runs on the thread of the listener's handler.
 */
package com.meizu.lifekit.home.cards;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

class AirCubePowerOnRunnable implements Runnable {
    private AirCubeSwitchListener owner;
    AirCubePowerOnRunnable(AirCubeSwitchListener owner){
        super();
        this.owner=owner;
    }
    @Override
    public void run() {
        ArrayList<uSDKDeviceAttribute> attrsToWrite = new ArrayList<uSDKDeviceAttribute>();
        uSDKDeviceAttribute tmp=new uSDKDeviceAttribute("221001", null);
        attrsToWrite.add(tmp);
        owner.device.execDeviceOperation(attrsToWrite, 0, null);

    }
}
