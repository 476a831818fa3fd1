/*
 * Base for scheduled tasks: trigger() forwards to onTrigger, and frequency, REAL_TIME unless a
 * subclass changes it, decides which ScheduleManager runner calls it.
 */
package com.meizu.lifekit.utils.schedule;

import android.content.Context;

public abstract class DeviceBase {
    public abstract void onTrigger(Context context);

    protected ScheduleFrequency frequency = ScheduleFrequency.REAL_TIME;

    public final void trigger(Context context) {
        onTrigger(context);
    }

    public ScheduleFrequency getFrequency() {
        return frequency;
    }
}
