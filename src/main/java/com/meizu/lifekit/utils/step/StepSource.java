/*
 * Implemented by StepManager and BongSourceManager: today's StepCount, its total, and change
 * listeners.
 */
package com.meizu.lifekit.utils.step;

import com.meizu.lifekit.entity.StepCount;

public interface StepSource {

    void addListener(StepListener listener);

    StepCount getStepCount();

    void removeListener(StepListener listener);

    int getTotalSteps();
}
