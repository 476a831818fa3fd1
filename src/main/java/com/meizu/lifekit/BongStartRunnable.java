/*
 * Opens BongNewActivity for the given MAC with isToUnlockPage set to true, starting it from the
 * lookup's activity. DeviceCardLookup posts it to the UI thread.
 */
package com.meizu.lifekit;

import android.content.Intent;

import com.meizu.lifekit.devices.bong.BongNewActivity;

class BongStartRunnable implements Runnable {
    final DeviceCardLookup owner;
    final String deviceMac;

    BongStartRunnable(DeviceCardLookup owner, String deviceMac) {
        this.owner = owner;
        this.deviceMac = deviceMac;
    }

    @Override
    public void run() {
        Intent intent11 = new Intent(owner.activity, BongNewActivity.class);
        intent11.putExtra("deviceMac", deviceMac);
        intent11.putExtra("isToUnlockPage", true);
        owner.activity.startActivity(intent11);
    }
}
