/*
 * Models a smart plug as a LitePal record. It ties a BrdlnkDevice to one Sp2Energy reading and to
 * two task lists, one for one-shot timers and one for periodic schedules. No field is initialized,
 * so every reference and both lists are null until a setter runs.
 */
package com.meizu.lifekit.data.localData.broadlink;

import com.meizu.lifekit.data.localData.power.Sp2Energy;
import com.meizu.lifekit.data.localData.task.PeriodTask;
import com.meizu.lifekit.data.localData.task.TimerTask;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Smart Plug 设备
 */
public class SpDevice extends DataSupport {
    /**
     * This links to the Broadlink record, not directly to Device, so a plug's common device data
     * is reached through device.getDevice().
     */
    private BrdlnkDevice device;
    private String spVersion;
    /**
     * The open state is held as a String, not a boolean, and is stored exactly as the caller gives
     * it.
     */
    private String spOpenStatus;
    private Sp2Energy sp2Energy;
    private List<TimerTask> spTimerTaskList;
    private List<PeriodTask> spPeriodicTaskList;

    public BrdlnkDevice getDevice() {
        return device;
    }

    public Sp2Energy getSp2Energy() {
        return sp2Energy;
    }

    public String getSpOpenStatus() {
        return spOpenStatus;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes tasks
     * changes this object's field directly.
     */
    public List<PeriodTask> getSpPeriodicTaskList() {
        return spPeriodicTaskList;
    }

    public List<TimerTask> getSpTimerTaskList() {
        return spTimerTaskList;
    }

    public String getSpVersion() {
        return spVersion;
    }

    public void setDevice(BrdlnkDevice device) {
        this.device = device;
    }

    public void setSp2Energy(Sp2Energy sp2Energy) {
        this.sp2Energy = sp2Energy;
    }

    public void setSpOpenStatus(String spOpenStatus) {
        this.spOpenStatus = spOpenStatus;
    }

    public void setSpPeriodicTaskList(List<PeriodTask> spPeriodicTaskList) {
        this.spPeriodicTaskList = spPeriodicTaskList;
    }

    public void setSpTimerTaskList(List<TimerTask> spTimerTaskList) {
        this.spTimerTaskList = spTimerTaskList;
    }

    public void setSpVersion(String spVersion) {
        this.spVersion = spVersion;
    }
}
