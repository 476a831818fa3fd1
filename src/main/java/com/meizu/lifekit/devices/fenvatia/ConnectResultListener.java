/*
 * Callback told whether connecting and parsing the device list succeeded.
 */
package com.meizu.lifekit.devices.fenvatia;

public interface ConnectResultListener {
    void onConnectResult(boolean success);
}
