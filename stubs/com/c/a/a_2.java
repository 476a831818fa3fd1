/* Stand-in for the outside BLE helper library under its obfuscated name (not served): the same
 * connector as com.lib.ble.BleConnector, with the Bluetooth adapter exposed as field b. */
package com.c.a;

import android.content.Context;

public class a_2 extends com.lib.ble.BleConnector {
    public final android.bluetooth.BluetoothAdapter b;

    public a_2(Context context) {
        super(context);
        b = adapter;
    }
}
