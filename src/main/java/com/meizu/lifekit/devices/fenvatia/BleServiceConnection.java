/*
 * Binds the controller to the BLE service: on connection it stores the service and its BLE manager
 * on the controller, and on disconnection it clears both.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xtremeprog.sdk.ble.BleServiceBinder;
import com.meizu.lifekit.utils.common.Logger;

class BleServiceConnection implements ServiceConnection {
    final FenvatiaController device;

    BleServiceConnection(FenvatiaController controller){
        device = controller;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        device.bleService = ((BleServiceBinder) service).getService();
        device.bleManager = device.bleService.getBle();
        Logger.logVerbose(FenvatiaController.TAG, "bind service success, get mBle");
    }

    public void onServiceDisconnected(ComponentName name) {
        Logger.logVerbose(FenvatiaController.TAG, "=== service disconnected ===");
        // A cleared bleManager is what the null checks in ConnectStartCallback and
        // DataSyncCallback test for once the service has gone away.
        device.bleService = null;
        device.bleManager = null;
    }

}
