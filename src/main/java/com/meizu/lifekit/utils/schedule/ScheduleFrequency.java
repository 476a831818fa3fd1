/*
 * Task intervals; each timed value has one runner, REAL_TIME has none.
 */
package com.meizu.lifekit.utils.schedule;

public enum ScheduleFrequency {
    TIME_24_HOUR,
    TIME_8_HOUR,
    TIME_1_HOUR,
    TIME_1_MINUTE,
    REAL_TIME,
}
