/*
 * Callback that receives a changed percentage as a float.
 */
package com.meizu.lifekit.devices;

public interface PercentListener {
    void onPercentChanged(float percent);
}
