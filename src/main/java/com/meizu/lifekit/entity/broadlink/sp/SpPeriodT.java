/*
 * Holds one repeating on/off schedule for a socket as eight plain ints and carries it across
 * Android Parcels. The getters and setters only store and return values, with no range checks;
 * clamping is done in SpPeriodTask.Builder. writeToParcel and CREATOR.createFromParcel work as a
 * pair and must keep the same field order, because a Parcel stores the ints by position only.
 */
package com.meizu.lifekit.entity.broadlink.sp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插座：周期任务实体
 *
 */
public class SpPeriodT implements Parcelable {
    private int start;
    private int enable;//是否启用
    private int on_hour;//开时台
    private int on_min;//开分钟
    private int off_hour;//关时台
    private int off_min;//关分钟
    private int week;//周一到周日（转换为二进制值）
    private int done;//不需要传值

    public int getDone() {
        return done;
    }

    public int getEnable() {
        return enable;
    }

    public int getOffHour() {
        return off_hour;
    }

    public int getOffMin() {
        return off_min;
    }

    public int getOnHour() {
        return on_hour;
    }

    public int getOnMin() {
        return on_min;
    }

    public int getStart() {
        return start;
    }

    public int getWeek() {
        return week;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setOffHour(int off_hour) {
        this.off_hour = off_hour;
    }

    public void setOffMin(int off_min) {
        this.off_min = off_min;
    }

    public void setOnHour(int on_hour) {
        this.on_hour = on_hour;
    }

    public void setOnMin(int on_min) {
        this.on_min = on_min;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "SpPeriodT{" +
                "start=" + start +
                ", enable=" + enable +
                ", on_hour=" + on_hour +
                ", on_min=" + on_min +
                ", off_hour=" + off_hour +
                ", off_min=" + off_min +
                ", week=" + week +
                ", done=" + done +
                '}';
    }


    /**
     * Rebuilds an instance by reading the eight ints in exactly the order writeToParcel wrote
     * them: start, enable, on hour, on minute, off hour, off minute, week, done. Swapping any two
     * reads would put, for example, the off hour into the on minute with no error.
     */
    public static final Parcelable.Creator<SpPeriodT> CREATOR = new Parcelable.Creator<SpPeriodT>
            () {
        @Override
        public SpPeriodT createFromParcel(Parcel source) {
            SpPeriodT spPeriodT = new SpPeriodT();
            spPeriodT.setStart(source.readInt());
            spPeriodT.setEnable(source.readInt());
            spPeriodT.setOnHour(source.readInt());
            spPeriodT.setOnMin(source.readInt());
            spPeriodT.setOffHour(source.readInt());
            spPeriodT.setOffMin(source.readInt());
            spPeriodT.setWeek(source.readInt());
            spPeriodT.setDone(source.readInt());
            return spPeriodT;
        }

        @Override
        public SpPeriodT[] newArray(int size) {
            return new SpPeriodT[size];
        }
    };

    /**
     * Returns 0 because the object holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including done, so a round trip through a Parcel reproduces the object
     * exactly. A new field must be added here and in createFromParcel at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.start);
        dest.writeInt(this.enable);
        dest.writeInt(this.on_hour);
        dest.writeInt(this.on_min);
        dest.writeInt(this.off_hour);
        dest.writeInt(this.off_min);
        dest.writeInt(this.week);
        dest.writeInt(this.done);
    }
}
