package com.meizu.lifekit.devices.haier;

import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;

import java.util.List;

import org.litepal.crud.DataSupport;

class AirBoxRemoveRunnable implements Runnable {
    final AirBoxActivity activity;

    AirBoxRemoveRunnable(AirBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        List devices = DataSupport.where("mac=?", this.activity.mac).find(Device.class);
        if (!devices.isEmpty()) {
            Device device = (Device) devices.get(0);
            RemovedDevice removedDevice = new RemovedDevice();
            removedDevice.setDeviceMac(device.getMac());
            removedDevice.setDeviceType(device.getDetailProductId());
            removedDevice.setDeviceCategory(DeviceCategoryMap.categoryByProductId.get(device.getDetailProductId()).intValue());
            String nickname = device.getNickname();
            if (nickname != null && !nickname.equals("")) {
                removedDevice.setDeviceName(nickname);
            } else {
                removedDevice.setDeviceName(this.activity.getResources().getString(R.string.air_box_name));
            }

            RemovedDevice.saveRemovedDevice(removedDevice);
            DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", this.activity.mac);
            List remaining = DataSupport.where("mac=?", this.activity.mac).find(Device.class);
            if (!remaining.isEmpty()) {
                Device storedDevice = (Device) remaining.get(0);
                storedDevice.setRemoveflag(1);
                storedDevice.updateAll("mac=?", this.activity.mac);
                Log.d(AirBoxActivity.TAG, "mDeviceMac device setRemoveflag(1) " + this.activity.mac);
            }

            this.activity.handler.sendEmptyMessage(5376);
        } else {
            this.activity.handler.sendEmptyMessage(5632);
        }

    }
}
