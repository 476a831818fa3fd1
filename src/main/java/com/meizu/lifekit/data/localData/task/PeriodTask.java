/*
 * Persists a repeating on/off interval schedule for one light as a LitePal row. It holds a linked
 * Task and stores the on interval, off interval and repeat values as strings. DataSupport supplies
 * save and query, and the accessors here are plain.
 */
package com.meizu.lifekit.data.localData.task;

import org.litepal.crud.DataSupport;

public class PeriodTask extends DataSupport{
    //根据时间间隔去执行切换灯的状态
    private Task task;//定时操作的设备
    private String periodTaskOnTime;//开启灯的时间间隔
    private String periodTaskOffTime;//关闭灯的时间间隔
    private String periodTaskRepeat;//重复的时间

    public String getPeriodTaskOffTime() {
        return periodTaskOffTime;
    }

    public String getPeriodTaskOnTime() {
        return periodTaskOnTime;
    }

    public String getPeriodTaskRepeat() {
        return periodTaskRepeat;
    }

    public Task getTask() {
        return task;
    }

    public void setPeriodTaskOffTime(String periodTaskOffTime) {
        this.periodTaskOffTime = periodTaskOffTime;
    }

    public void setPeriodTaskOnTime(String periodTaskOnTime) {
        this.periodTaskOnTime = periodTaskOnTime;
    }

    public void setPeriodTaskRepeat(String periodTaskRepeat) {
        this.periodTaskRepeat = periodTaskRepeat;
    }

    public void setTask(Task task) {
        this.task = task;
    }
}
