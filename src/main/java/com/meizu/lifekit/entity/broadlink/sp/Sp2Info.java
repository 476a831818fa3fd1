/*
 * Holds the state of one device keyed by mac, stored through LitePal and passed as a Parcelable
 * together with its Sp2PeriodTask entries. writeToParcel writes five scalar fields and then the
 * task list. Sp2InfoCreator reads them back in that order and fills the list in place.
 */
package com.meizu.lifekit.entity.broadlink.sp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Sp2Info extends DataSupport implements Parcelable {

    private String deviceMac;
    private String msg;
    private int lock;
    private String name;
    private int status;
    /**
     * Starts as an empty ArrayList because Sp2InfoCreator reads the parcelled tasks straight into
     * the list that getPeriodTaskList returns on a fresh instance.
     */
    private List<Sp2PeriodTask> periodTaskList = new ArrayList<>();

    public static final Creator<Sp2Info> CREATOR = new Sp2InfoCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getLock() {
        return lock;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes change this object.
     */
    public List<Sp2PeriodTask> getPeriodTaskList() {
        return periodTaskList;
    }

    public int getStatus() {
        return status;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriodTaskList(List<Sp2PeriodTask> periodTaskList) {
        this.periodTaskList = periodTaskList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Sp2Info{" +
                "deviceMac='" + deviceMac + '\'' +
                ", msg='" + msg + '\'' +
                ", lock=" + lock +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", periodTaskList=" + periodTaskList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceMac);
        dest.writeString(msg);
        dest.writeInt(lock);
        dest.writeString(name);
        dest.writeInt(status);
        // writeTypedList writes the count and then each Sp2PeriodTask through its own
        // writeToParcel. It must stay last to match the creator's read order.
        dest.writeTypedList(periodTaskList);
    }

}
