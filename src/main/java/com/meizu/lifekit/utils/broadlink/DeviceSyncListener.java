/*
 * Callbacks from DeviceSyncManager's timer thread: newly stored devices, or refreshed state of
 * home-card devices.
 */
package com.meizu.lifekit.utils.broadlink;

import com.meizu.lifekit.entity.broadlink.BlDevice;

import java.util.List;

/**
 * 设备同步结果的回调侦听
 */
public interface DeviceSyncListener extends com.meizu.lifekit.utils.network.NetworkChangeListener {
    void onDevicesAdded(List<BlDevice> blDeviceList);

    void onDeviceChanged();
}
