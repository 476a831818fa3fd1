/*
 * Runnable that records a position for each qualifying device in the fragment's deviceManager
 * list. A device qualifies when it is not an oven, is ready or online, is on the local network and
 * has no HaierDevicePosition for its mac yet. The new position takes its latitude and longitude
 * from the hosting LifeKitActivity, with fixed default settings. Each save also switches on
 * HaierLocationManager and the service's auto search if the manager is inactive.
 */
package com.meizu.lifekit.home;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.lifekit.utils.device.HaierLocationManager;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

class PositionSaveTask implements Runnable {

    final HomeFragment fragment;

    PositionSaveTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<uSDKDevice> deviceArrayList = fragment.mSdkManager.getDeviceList();
        for (int i = 0; i < deviceArrayList.size(); i++) {
            uSDKDevice device = deviceArrayList.get(i);
            if (!DeviceHelper.isOvenDevice(device) && (device.getStatus() == uSDKDeviceStatusConst.STATUS_READY ||
                    device.getStatus() == uSDKDeviceStatusConst.STATUS_ONLINE) &&
                    device.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL &&
                    DataSupport.where("mac=?", device.getDeviceMac()).find(HaierDevicePosition.class).isEmpty()) {
                // Thanks to the per-mac lookup above, this task never adds a second row for a mac
                // that already has one, however often it runs.
                HaierDevicePosition position = new HaierDevicePosition();
                position.setMac(device.getDeviceMac());
                // The fragment must be attached to a LifeKitActivity, since its activity is cast
                // to read the coordinates.
                position.setLatitude(((LifeKitActivity) fragment.getActivity()).getLatitude());
                position.setLongitude(((LifeKitActivity) fragment.getActivity()).getLongitude());
                position.setDistance("0.5");
                position.setIntelligentStatus("false");
                position.setStartStatus("false");
                position.setPaired("true");
                position.setCloseFlag(false);
                position.setUse(false);
                position.save();
                if (!HaierLocationManager.getInstance().isActive()) {
                    HaierLocationManager.getInstance().setActive(true);
                    fragment.mLifeKitHomeService.setLocationMonitorEnabled(true);
                }
            }
        }
    }
}
