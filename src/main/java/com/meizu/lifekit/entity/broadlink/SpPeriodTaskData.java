/*
 * Stores, for each device mac, a JSON text of its period task list and an update time, kept by
 * LitePal and handed to the timing upload code through Uploadable. getMac, setUploaded and
 * isReUploadable are the Uploadable hooks.
 */
package com.meizu.lifekit.entity.broadlink;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class SpPeriodTaskData extends DataSupport implements Uploadable {

    private String deviceMac;
    /**
     * Kept as one string; this class neither parses nor checks it.
     */
    private String taskListJson;
    private long updateTime;
    /**
     * Set from outside through setUploaded and left out of toString.
     */
    private int uploaded;

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getTaskListJson() {
        return taskListJson;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public int getUploaded() {
        return uploaded;
    }

    /**
     * Returns true for every instance.
     */
    @Override
    public boolean isReUploadable() {
        return true;
    }


    @Override
    public String getMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setTaskListJson(String taskListJson) {
        this.taskListJson = taskListJson;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public String toString() {
        return "SpPeriodTaskData{" +
                "deviceMac='" + deviceMac + '\'' +
                ", taskListJson='" + taskListJson + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
