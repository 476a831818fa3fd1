/*
 * On retCode 00000, stores the fetched list on DeviceSyncManager and posts message 3, which makes
 * DeviceMessageHandler request the server config. A different retCode posts 4 instead, and
 * failures are dropped.
 */
package com.meizu.lifekit.utils.haier.account;

import java.util.List;

class DeviceListCallback implements ResultCallback<List<FlymeUserInfo>> {

    final DeviceSyncManager manager;

    DeviceListCallback(DeviceSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String errorMessage) {
        // ignore
    }

    @Override
    public void onSuccess(ResultData<List<FlymeUserInfo>> result) {
        if ("00000".equals(result.retCode)) {
            manager.devices = result.data;
            manager.handler.sendEmptyMessage(3);
        } else {
            // 没有获取到设备列表
            manager.handler.sendEmptyMessage(4);
        }
    }
}
