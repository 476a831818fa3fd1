/*
 * Callback that receives the scanned device the user picked from the list.
 */
package com.meizu.lifekit.devices.fenvatia;

interface ItemSelectListener {
    void onItemSelected(ScannedDevice device);
}
