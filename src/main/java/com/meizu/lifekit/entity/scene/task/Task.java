package com.meizu.lifekit.entity.scene.task;

import org.litepal.crud.DataSupport;

/**
 * A timed operation on one device (the owner of its PeriodTask / TimerTask rows); taskType is one
 * of TaskType's values.
 */
public class Task extends DataSupport {

    private String deviceMac;
    private String taskType;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
