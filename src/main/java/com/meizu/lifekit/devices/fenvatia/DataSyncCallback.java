/*
 * On a successful connect-data result with the BLE manager bound, posts message 4114 to the
 * controller's handler and then starts a sync on the controller's address; a failure is only
 * logged.
 */
package com.meizu.lifekit.devices.fenvatia;

import com.meizu.lifekit.utils.common.Logger;

class DataSyncCallback implements ConnectResultListener {
    final FenvatiaController device;

    DataSyncCallback(FenvatiaController controller){
        device = controller;
    }

    public void onConnectResult(boolean success) {
        if (success) {
            Logger.logVerbose(FenvatiaController.TAG, "=== get Connect Data suc ===");
            if (device.bleManager != null){
                device.handler.sendEmptyMessage(4114);
                device.bleManager.startSync(device.address);
            }
        } else {
            Logger.logVerbose(FenvatiaController.TAG, "=== get Connect Data fail ===");
        }

    }
}
