/*
 * Step callbacks; BongSourceManager fires only onStepChanged, StepManager can fire both.
 */
package com.meizu.lifekit.utils.step;

/**
 * 追踪步数的变化
 */
public interface StepListener {

    void onStepChanged();

    void onStepDataUpdated();
}
