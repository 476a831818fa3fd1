/*
 * Writes the activity's current deviceName as the nickname of the stored device that matches its
 * MAC address. It then posts 4864 to the activity's uiHandler on success, or 5120 when no row
 * matches.
 */
package com.meizu.lifekit.devices.haier;

import android.util.Log;

import com.meizu.lifekit.entity.Device;

import java.util.List;

import org.litepal.crud.DataSupport;

class AirBoxNicknameRunnable implements Runnable {
    final AirBoxActivity activity;

    AirBoxNicknameRunnable(AirBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        List devices = DataSupport.where("mac=?", this.activity.macAddress).find(Device.class);
        if (!devices.isEmpty()) {
            Device device = (Device) devices.get(0);
            device.setNickname(this.activity.deviceName);
            // updateAll writes the nickname to every row with this MAC, not only to the first row
            // that was read.
            device.updateAll("mac=?", this.activity.macAddress);
            Log.d(AirBoxActivity.TAG, "query device table tmp.setNickname " + this.activity.deviceName);
            this.activity.uiHandler.sendEmptyMessage(4864);
        } else {
            this.activity.uiHandler.sendEmptyMessage(5120);
        }

    }
}
