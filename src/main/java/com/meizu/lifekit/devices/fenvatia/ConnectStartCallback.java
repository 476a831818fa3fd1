/*
 * Reacts to the connect-data result by sending packet 1 and then packet 0 through the controller,
 * but only while the BLE manager is still bound; a failure is only logged.
 */
package com.meizu.lifekit.devices.fenvatia;

import com.meizu.lifekit.utils.common.Logger;

class ConnectStartCallback implements ConnectResultListener {
    final FenvatiaController device;

    ConnectStartCallback(FenvatiaController controller){
        device = controller;
    }

    public void onConnectResult(boolean success) {
        if (success) {
            Logger.logVerbose(FenvatiaController.TAG, "=== get Connect Data suc ===");
            if (device.bleManager != null){
                device.sendPacket(1);
                device.sendPacket(0);
            }
        } else {
            Logger.logVerbose(FenvatiaController.TAG, "=== get Connect Data fail ===");
        }
    }
}
