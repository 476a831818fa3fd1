/* Stand-in for the outside BLE helper library (not served): stages of a connection. */
package com.lib.ble.gatt;

public enum BleState {
    Scanning, Connecting, Connected
}
