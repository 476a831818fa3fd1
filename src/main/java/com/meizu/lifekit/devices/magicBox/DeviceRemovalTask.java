/*
 * Removes the box named by the activity's deviceMac from the home screen and reports the outcome
 * through the activity's uiHandler. It deletes the first matching home card and records the box in
 * RemovedDevice, so AddDeviceListener skips it if it is found again. Matching Device rows are
 * flagged as removed rather than deleted. Message 3 means failure and 4 success; MagicBoxHandler
 * turns these into a toast, or into a stats event and back navigation.
 */
package com.meizu.lifekit.devices.magicBox;

import android.util.Log;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.magicbox.MagicBoxDevice;

import java.util.List;

import org.litepal.crud.DataSupport;

class DeviceRemovalTask implements Runnable {
    final MagicBoxActivity activity;

    DeviceRemovalTask(MagicBoxActivity magicBoxActivity) {
        this.activity = magicBoxActivity;
    }

    @Override
    public void run() {
        Device dev;
        List<NewHomeCard> homeCards = DataSupport.where(new String[]{"devicemac=?", this.activity.deviceMac}).find(NewHomeCard.class);
        List<MagicBoxDevice> magicBoxDevices = DataSupport.where(new String[]{"mac=?", this.activity.deviceMac}).find(MagicBoxDevice.class);
        List<Device> deviceList = DataSupport.where(new String[]{"mac=?", this.activity.deviceMac}).find(Device.class);
        // If any of the three tables lacks a row for this MAC, nothing is changed and only the
        // failure message is sent.
        if (magicBoxDevices.isEmpty() || homeCards.isEmpty() || deviceList.isEmpty()) {
            this.activity.uiHandler.sendEmptyMessage(3);
            return;
        }
        Device mDevice = deviceList.get(0);
        homeCards.get(0).delete();
        RemovedDevice removedDevice = new RemovedDevice();
        removedDevice.setDeviceMac(mDevice.getMac());
        removedDevice.setDeviceName(mDevice.getName());
        // Type and category are the same values AddDeviceListener writes for a new box card.
        removedDevice.setDeviceType(1793);
        removedDevice.setDeviceCategory(2560);
        removedDevice.save();
        if (!deviceList.isEmpty()) {
            dev = deviceList.get(0);
            dev.setRemoveflag(1);
            // updateAll writes the flag to every Device row with this MAC, not just the first one.
            dev.updateAll(new String[]{"mac=?", this.activity.deviceMac});
            Log.d(MagicBoxActivity.TAG, "mDeviceMac device setRemoveflag(1) " + this.activity.deviceMac);
        }
        this.activity.uiHandler.sendEmptyMessage(4);
    }
}
