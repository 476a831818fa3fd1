/*
 * Callbacks reporting power, LED and switch state changes as booleans.
 */
package com.meizu.lifekit.devices.mehome.connection;

public interface SwitchStateListener {
    void onPowerChanged(boolean power);
    void onLedChanged(boolean led);
    void onSwitchChanged(boolean inted);
}
