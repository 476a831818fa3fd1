/*
 * Persists a timed on/off schedule for one device as a LitePal row. It holds a linked Task, an on
 * time and an off time, and a separate enable flag for each, all kept as strings. Persistence
 * comes from DataSupport.
 */
package com.meizu.lifekit.data.localData.task;

import org.litepal.crud.DataSupport;

//定时任务信息
public class TimerTask extends DataSupport {
    private Task task;//执行定时任务的设备
    private String timeTaskOnTime;//灯亮的时间
    private String timeTaskOffTime;//灯灭的时间
    /**
     * The enable flags are strings rather than booleans, so writers and readers must agree on the
     * exact values. Nothing in this class validates them or the time strings.
     */
    private String timeTaskOnEnable;//开灯的状态是否开启
    private String timeTaskOffEnable;//关灯的状态是否开启

    public Task getTask() {
        return task;
    }

    public String getTimeTaskOffEnable() {
        return timeTaskOffEnable;
    }

    public String getTimeTaskOffTime() {
        return timeTaskOffTime;
    }

    public String getTimeTaskOnEnable() {
        return timeTaskOnEnable;
    }

    public String getTimeTaskOnTime() {
        return timeTaskOnTime;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public void setTimeTaskOffEnable(String timeTaskOffEnable) {
        this.timeTaskOffEnable = timeTaskOffEnable;
    }

    public void setTimeTaskOffTime(String timeTaskOffTime) {
        this.timeTaskOffTime = timeTaskOffTime;
    }

    public void setTimeTaskOnEnable(String timeTaskOnEnable) {
        this.timeTaskOnEnable = timeTaskOnEnable;
    }

    public void setTimeTaskOnTime(String timeTaskOnTime) {
        this.timeTaskOnTime = timeTaskOnTime;
    }
}
