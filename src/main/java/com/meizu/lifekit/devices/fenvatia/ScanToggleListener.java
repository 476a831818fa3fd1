/*
 * Callback receiving true when scanning is turned on and false when it is turned off.
 */
package com.meizu.lifekit.devices.fenvatia;

public interface ScanToggleListener {
    public void onScanToggled(boolean start);
}
