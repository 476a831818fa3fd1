/*
 * Holds separate on and off timer settings linked to a Task, as a LitePal-persisted row. Each side
 * has its own time and its own enable value.
 */
package com.meizu.lifekit.entity.scene.task;

import org.litepal.crud.DataSupport;

public class TimerTask extends DataSupport {

    private Task task;
    /**
     * Enable flags are strings, not booleans, so callers must compare text. An unset flag is null,
     * which differs from any string value.
     */
    private String timeTaskOffEnable;
    /**
     * Times are unparsed text, and each is independent of its enable flag; setting one does not
     * change the other.
     */
    private String timeTaskOffTime;
    private String timeTaskOnEnable;
    private String timeTaskOnTime;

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
