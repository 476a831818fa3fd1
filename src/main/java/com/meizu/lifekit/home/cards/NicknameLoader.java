package com.meizu.lifekit.home.cards;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;

/**
 * Use queryDevice to get new nickname of the device for displaying.
 */
class NicknameLoader implements Runnable {

    final HomeDeviceFragment owner;

    NicknameLoader(HomeDeviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Device device = DeviceUtil.queryDevice(owner.uuid);
        // null once the device is removed: its card is still bound until the home's cards reload
        if (device == null) return;
        owner.deviceName = device.getNickname();
        // 4097: nickname loaded, refresh the name view
        owner.handler.sendEmptyMessage(4097);
    }
}
