/*
 * Callback with a flag and text; false with non-null text carries a weight.
 */
package com.meizu.lifekit.devices.fenvatia;

public interface DataResultListener {
    void onDataResult(boolean success, String result);
}
