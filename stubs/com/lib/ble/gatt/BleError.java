/* Stand-in for the outside BLE helper library (not served): failures a GATT exchange reports. */
package com.lib.ble.gatt;

public enum BleError {
    ScanTimeout("scan timeout"),
    ConnectFailed("connect failed"),
    CharNotFound("characteristic not found"),
    WriteFailed("write failed");

    private final String message;

    BleError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
