/*
 * Holds a repeating on and off schedule linked to a Task, as a LitePal-persisted row. The on time,
 * off time and repeat pattern are all kept as unparsed strings. Their format is therefore set
 * entirely by the code that writes and reads them.
 */
package com.meizu.lifekit.entity.scene.task;

import org.litepal.crud.DataSupport;

public class PeriodTask extends DataSupport {

    private Task task;
    private String periodTaskOffTime;
    private String periodTaskOnTime;
    private String periodTaskRepeat;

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
