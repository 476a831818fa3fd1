/*
 * Removes the air box identified by the activity's macAddress. It builds a RemovedDevice record
 * from the stored row, deletes the home cards for that MAC, and keeps the device row but marks it
 * with removeflag 1. Success posts 5376 to uiHandler, which logs the removal and leaves the
 * screen; having no stored row posts 5632.
 */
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

        List devices = DataSupport.where("mac=?", this.activity.macAddress).find(Device.class);
        if (!devices.isEmpty()) {
            Device device = (Device) devices.get(0);
            RemovedDevice removedDevice = new RemovedDevice();
            removedDevice.setDeviceMac(device.getMac());
            removedDevice.setDeviceType(device.getDetailProductId());
            removedDevice.setDeviceCategory(device.getProductType());
            String nickname = device.getNickname();
            // With no nickname, the record uses the generic air_box_name string, so it always
            // carries a display name.
            if (nickname != null && !nickname.equals("")) {
                removedDevice.setDeviceName(nickname);
            } else {
                removedDevice.setDeviceName(this.activity.getResources().getString(R.string.air_box_name));
            }

            RemovedDevice.saveRemovedDevice(removedDevice);
            DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", this.activity.macAddress);
            // The row is queried again after the record is saved and the cards are deleted, and
            // the flag is set only if the row still exists. A row that is gone by then still
            // reports 5376.
            List remaining = DataSupport.where("mac=?", this.activity.macAddress).find(Device.class);
            if (!remaining.isEmpty()) {
                Device storedDevice = (Device) remaining.get(0);
                storedDevice.setRemoveflag(1);
                storedDevice.updateAll("mac=?", this.activity.macAddress);
                Log.d(AirBoxActivity.TAG, "mDeviceMac device setRemoveflag(1) " + this.activity.macAddress);
            }

            this.activity.uiHandler.sendEmptyMessage(5376);
        } else {
            this.activity.uiHandler.sendEmptyMessage(5632);
        }

    }
}
