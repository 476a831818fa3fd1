/*
 * Receives outlet results from OutletStatusListener: status data, errors, power changes and failed
 * power-command answers.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

public interface OutletStatusCallback {
    void onData(String data);

    void onError(int code, String message);

    void onPowerChanged(boolean on);

    void onUpdate(String code, String message);
}
