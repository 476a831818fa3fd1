/*
 * Handles the device manager's report of a newly found box during the guide flow, using the local
 * LitePal tables to decide whether to record it. A box not already shown on the home screen and
 * not removed earlier by the user gets rows in the Device, MagicBoxDevice and NewHomeCard tables.
 * When the guide activity is waiting for a device, it then logs an add event, opens the main
 * LifeKit screen and closes the guide.
 */
package com.meizu.lifekit.devices.magicBox;

import android.content.Intent;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.magicbox.MagicBoxDevice;
import com.meizu.lifekit.utils.network.NetworkUtil2;
import com.meizu.statsapp.UsageStatsProxy;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.AdvancedDevMgrListener;
import com.yunos.lib.tvhelperengine.devmgr.DeviceItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

class AddDeviceListener implements AdvancedDevMgrListener {
    final MagicBoxGuideActivity activity;

    AddDeviceListener(MagicBoxGuideActivity magicBoxGuideActivity) {
        this.activity = magicBoxGuideActivity;
    }

    @Override
    public void onAddDev(DeviceItem deviceItem) {
        // Loads only home cards of type 1793, the same type written for the new card below, so the
        // duplicate check covers boxes of this kind alone.
        List<NewHomeCard> homeCardList = DataSupport.where(new String[]{"devicetype=?", String.valueOf(1793)}).find(NewHomeCard.class);
        List<RemovedDevice> removedDeviceList = DataSupport.findAll(RemovedDevice.class, new long[0]);
        Iterator it;
        boolean isRemovedDevice;
        // The removed list holds entries of every type, so a UUID match against any RemovedDevice
        // entry marks the box as removed.
        if (removedDeviceList.size() != 0) {
            isRemovedDevice = false;
            for (RemovedDevice rd : removedDeviceList) {
                if (rd.getDeviceMac().equals(deviceItem.getDevInfo().mDevUUID)) {
                    isRemovedDevice = true;
                }
            }
        } else {
            isRemovedDevice = false;
        }
        boolean isExists = false;
        it = homeCardList.iterator();
        while (it.hasNext()) {
            // The box's UUID serves as the MAC key, both when compared here and when stored in
            // every table below.
            if (((NewHomeCard) it.next()).getDeviceMac().equals(deviceItem.getDevInfo().mDevUUID)) {
                isExists = true;
            }
        }
        // Both checks must fail before anything is added, so repeated discovery callbacks for a
        // box on the home screen or removed earlier add nothing.
        if (!isExists && !isRemovedDevice) {
            String mDevUUID = deviceItem.getDevInfo().mDevUUID;
            String name = deviceItem.getDevInfo().mDevName;
            Device device = new Device("magicbox", name, 2560, 1, 1793, 2561, 3);
            device.setMac(mDevUUID);
            DeviceUtil.saveDevice(device);
            MagicBoxDevice magicBoxDevice = new MagicBoxDevice();
            magicBoxDevice.setMac(mDevUUID);
            magicBoxDevice.setDeleted(false);
            // Stores the Wi-Fi BSSID current at discovery time with the box.
            magicBoxDevice.setWifiBssid(NetworkUtil2.getWifiBssid(this.activity));
            magicBoxDevice.save();
            NewHomeCard homeCardObj = new NewHomeCard();
            homeCardObj.setDeviceMac(mDevUUID);
            homeCardObj.setDeviceType(1793);
            homeCardObj.setDeviceCategory(2560);
            homeCardObj.save();
            // A box found while the guide is not waiting is still saved, but the user stays on the
            // guide screen.
            if (this.activity.isWaitingForDevice()) {
                Map<String, String> mValues = new HashMap<>();
                mValues.put("deviceType", String.valueOf(1793));
                mValues.put("isAddSuccess", String.valueOf(true));
                UsageStatsProxy.getInstance(this.activity, true).onEvent("addDeviceByUser", MagicBoxGuideActivity.TAG, mValues);
                this.activity.startActivity(new Intent(this.activity, LifeKitActivity.class));
                this.activity.finish();
            }
        }
    }

    /**
     * Nothing is deleted when the device manager reports a box gone.
     */
    @Override
    public void onRemoveDev(DeviceItem deviceItem) {
    }
}
