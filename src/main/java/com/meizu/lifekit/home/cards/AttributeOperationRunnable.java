/*
 * Sends one device operation through the owner listener's device: a list holding a single
 * attribute with that id and a null value, executed each time run is called.
 */
package com.meizu.lifekit.home.cards;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

class AttributeOperationRunnable implements Runnable {
    final UhomeSwitchListener owner;

    AttributeOperationRunnable(UhomeSwitchListener ownerVal) {
        owner = ownerVal;
    }

    @Override
    public void run() {
        ArrayList<uSDKDeviceAttribute> attrList = new ArrayList();
        attrList.add(new uSDKDeviceAttribute("202002", null));
        owner.device.execDeviceOperation(attrList, 0, null);
    }
}
