/*
 * Filters BLE scan results down to the user's bound band. An advertisement whose address matches
 * the stored MAC, ignoring case, goes to the service's touch handler chosen by band type. Other
 * devices are ignored, and a missing binding is only logged.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
    final BlueService service;

    LeScanCallbackImpl(BlueService service) {
        this.service = service;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String mac = BongManager.getUserMac();
        if(mac == null) {
            com.core.common.log.AppLog.info("BlueService", "该用户没有绑定bong！");
        }else if(mac.equalsIgnoreCase(device.getAddress())){
            if(BongManager.getBongType().isBongXorXX()) {
                service.bongXorXXTouch(device, rssi, scanRecord);
            } else {
                service.bong2YeskeyTouch(device, rssi, scanRecord);
            }
        }
    }
}
