/*
 * Wraps a single SpPeriodT and forwards each getter and setter to it, so the task and the object
 * returned by getSpPeriodT share one state. New tasks come from the nested Builder, which clamps
 * the hours, minutes and week mask before copying them into a fresh SpPeriodT. The constructor is
 * package-private. Parceling writes the wrapped SpPeriodT as a nested Parcelable and reads it back
 * with SpPeriodT's class loader.
 */
package com.meizu.lifekit.entity.broadlink.sp;

import android.os.Parcel;
import android.os.Parcelable;

public class SpPeriodTask implements Parcelable {
    private SpPeriodT sp_period_t;

    /**
     * Keeps the given object without copying it. If it is null, every forwarding getter and setter
     * throws NullPointerException.
     */
    SpPeriodTask(SpPeriodT sp_period_t) {
        this.sp_period_t = sp_period_t;
    }

    public int getDone() {
        return sp_period_t.getDone();
    }

    public int getEnable() {
        return sp_period_t.getEnable();
    }

    public int getOffHour() {
        return sp_period_t.getOffHour();
    }

    public int getOffMin() {
        return sp_period_t.getOffMin();
    }

    public int getOnHour() {
        return sp_period_t.getOnHour();
    }

    public int getOnMin() {
        return sp_period_t.getOnMin();
    }

    /**
     * Returns the wrapped instance itself, so changes made through it show up in this task.
     */
    public SpPeriodT getSpPeriodT() {
        return sp_period_t;
    }

    public int getStart() {
        return sp_period_t.getStart();
    }

    public int getWeek() {
        return sp_period_t.getWeek();
    }

    public void setDone(int done) {
        sp_period_t.setDone(done);
    }

    public void setEnable(int enable) {
        sp_period_t.setEnable(enable);
    }

    public void setOffHour(int offHour) {
        sp_period_t.setOffHour(offHour);
    }

    public void setOffMin(int offMin) {
        sp_period_t.setOffMin(offMin);
    }

    public void setOnHour(int onHour) {
        sp_period_t.setOnHour(onHour);
    }

    public void setOnMin(int onMin) {
        sp_period_t.setOnMin(onMin);
    }

    public void setStart(int start) {
        sp_period_t.setStart(start);
    }

    public void setWeek(int week) {
        sp_period_t.setWeek(week);
    }

    @Override
    public String toString() {
        return "SpPeriodTask{" +
                "sp_period_t=" + sp_period_t +
                '}';
    }

    public static final Parcelable.Creator<SpPeriodTask> CREATOR = new Parcelable.Creator<SpPeriodTask>
            () {
        @Override
        public SpPeriodTask createFromParcel(Parcel source) {
            // readParcelable reads the class name that writeParcelable stored and then calls
            // SpPeriodT.CREATOR. The class loader is needed to resolve that name.
            SpPeriodT sp_period_t = source.readParcelable(SpPeriodT.class.getClassLoader());
            SpPeriodTask task = new SpPeriodTask(sp_period_t);
            return task;
        }

        @Override
        public SpPeriodTask[] newArray(int size) {
            return new SpPeriodTask[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.sp_period_t, flags);
    }

    /**
     * Collects values with range checks and turns them into a task in build(). Each setter returns
     * this, so calls can be chained.
     */
    public static class Builder {
        private int start;
        private int enable;
        private int on_hour;//开时台
        private int on_min;//开分钟
        private int off_hour;//关时台
        private int off_min;//关分钟
        private int week;//每周重复
        private int done;//不需要传值

        /**
         * The constructor maps its boolean to one of these two ints and stores it in enable.
         */
        private static final int ENABLE = 1;
        private static final int DISABLE = 0;

        public Builder(boolean enable) {
            if (enable)
                this.enable = ENABLE;
            else
                this.enable = DISABLE;

        }

        /**
         * Copies enable, the four time values and week into a new SpPeriodT. Start and done are
         * not copied, so they keep the int default 0. Each call creates a new object, so one
         * builder can produce several independent tasks.
         */
        public SpPeriodTask build() {
            SpPeriodT sp_period_t = new SpPeriodT();
            sp_period_t.setEnable(enable);
            sp_period_t.setOnHour(on_hour);
            sp_period_t.setOnMin(on_min);
            sp_period_t.setOffHour(off_hour);
            sp_period_t.setOffMin(off_min);
            sp_period_t.setWeek(week);
            return new SpPeriodTask(sp_period_t);
        }

        /**
         * Negative values become 0. Values from 0 to 23 pass through, and so does 25. Any other
         * value above 23 becomes 25, so 30 is stored as 25 and -3 as 0.
         */
        public Builder offHour(int offHour) {
            if (offHour < 0)
                offHour = 0;
            else if (offHour > 23 && offHour != 25)
                offHour = 25;
            this.off_hour = offHour;
            return this;
        }

        /**
         * Follows the same pattern as offHour with 59 and 61. Values from 0 to 59 are kept, and so
         * is 61. Values such as 60 or 75 become 61, and negatives become 0.
         */
        public Builder offMin(int offMin) {
            if (offMin < 0)
                offMin = 0;
            else if (offMin > 59 && offMin != 61)
                offMin = 61;
            this.off_min = offMin;
            return this;
        }

        /**
         * Uses the same clamping as offHour, for example 24 becomes 25.
         */
        public Builder onHour(int onHour) {
            if (onHour < 0)
                onHour = 0;
            else if (onHour > 23 && onHour != 25)
                onHour = 25;
            this.on_hour = onHour;
            return this;
        }

        /**
         * Uses the same clamping as offMin, for example 99 becomes 61.
         */
        public Builder onMin(int onMin) {
            if (onMin < 0)
                onMin = 0;
            else if (onMin > 59 && onMin != 61)
                onMin = 61;
            this.on_min = onMin;
            return this;
        }

        /**
         * Limits the value to 0..127, the range of a seven-bit mask, so 200 becomes 127 and -1
         * becomes 0.
         */
        public Builder week(int week) {
            if (week < 0)
                week = 0;
            else if (week > 127)
                week = 127;
            this.week = week;
            return this;
        }
    }
}
