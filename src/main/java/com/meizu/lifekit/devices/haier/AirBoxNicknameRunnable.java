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

        List devices = DataSupport.where("mac=?", this.activity.mac).find(Device.class);
        if (!devices.isEmpty()) {
            Device device = (Device) devices.get(0);
            device.setNickname(this.activity.nickname);
            device.updateAll("mac=?", this.activity.mac);
            Log.d(AirBoxActivity.TAG, "query device table tmp.setNickname " + this.activity.nickname);
            this.activity.handler.sendEmptyMessage(4864);
        } else {
            this.activity.handler.sendEmptyMessage(5120);
        }

    }
}
