/*
 * Names the two task kinds, period and time, as string constants.
 */
package com.meizu.lifekit.entity.scene.task;

public class TaskType {
    public static final String PERIOD_TASK = "period_task";
    public static final String TIME_TASK = "time_task";
}
