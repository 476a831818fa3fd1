/* Stand-in for the outside BLE helper library (not served): scans for one device by MAC, then opens
 * a GATT connection to it with the given callback. */
package com.lib.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.ble.gatt.BleError;
import com.lib.ble.gatt.BleState;
import com.lib.ble.gatt.GattCallback;

public class BleConnector {
    private static final long SCAN_TIMEOUT = 10000;
    protected final Context context;
    protected final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BleConnector(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager == null ? null : manager.getAdapter();
    }

    public void connect(final String mac, final GattCallback callback) {
        if (adapter == null || !adapter.isEnabled() || mac == null) {
            callback.notifyFailure(BleError.ConnectFailed);
            return;
        }
        callback.onStateChanged(BleState.Scanning);
        final Runnable[] timeout = new Runnable[1];
        final BluetoothAdapter.LeScanCallback scan = new BluetoothAdapter.LeScanCallback() {
            private boolean found;

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (found || !mac.equalsIgnoreCase(device.getAddress())) return;
                found = true;
                adapter.stopLeScan(this);
                handler.removeCallbacks(timeout[0]);
                callback.onStateChanged(BleState.Connecting);
                device.connectGatt(context, false, callback);
            }
        };
        timeout[0] = new Runnable() {
            @Override
            public void run() {
                adapter.stopLeScan(scan);
                callback.notifyFailure(BleError.ScanTimeout);
            }
        };
        handler.postDelayed(timeout[0], SCAN_TIMEOUT);
        adapter.startLeScan(scan);
    }
}
