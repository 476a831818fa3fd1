/*
 * When run, writes one attribute, code "202001" with a null value, to the owner listener's device.
 * It reads owner.device at run time.
 */
package com.meizu.lifekit.home.cards;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

class AirConditionerCommandRunnable implements Runnable {
    private UhomeSwitchListener owner;
    AirConditionerCommandRunnable(UhomeSwitchListener owner){
        super();
        this.owner=owner;
    }
    @Override
    public void run() {
        ArrayList<uSDKDeviceAttribute> attrsToWrite = new ArrayList<uSDKDeviceAttribute>();
        uSDKDeviceAttribute tmp=new uSDKDeviceAttribute("202001", null);
        attrsToWrite.add(tmp);
        owner.device.execDeviceOperation(attrsToWrite, 0, null);

    }
}
