/*
 * Callbacks that a StepCountView uses to report taps and selection.
 */
package com.meizu.lifekit.devices.stepcount;

public interface StepCountListener {
    void onSelectionChanged(boolean selected);

    void onTap();
}
