/*
 * Wraps one SpPeriodT entry, passes each field getter and setter through to it, and parcels it as
 * one nested Parcelable. The constructor is package-private, so code outside this package gets new
 * tasks from the nested Builder, which clamps hours, minutes and week before building the
 * SpPeriodT. Sp2PeriodTaskCreator rebuilds instances from a Parcel.
 */
package com.meizu.lifekit.entity.broadlink.sp;

import android.os.Parcel;
import android.os.Parcelable;

public class Sp2PeriodTask implements Parcelable {

    /**
     * The only state; every accessor goes through it, so it must be non-null before any getter or
     * setter is used.
     */
    private SpPeriodT sp2_period_t;

    public static final Creator<Sp2PeriodTask> CREATOR = new Sp2PeriodTaskCreator();

    Sp2PeriodTask(SpPeriodT periodT) {
        sp2_period_t = periodT ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDone() {
        return sp2_period_t.getDone();
    }

    public int getEnable() {
        return sp2_period_t.getEnable();
    }

    public int getOffHour() {
        return sp2_period_t.getOffHour();
    }

    public int getOffMin() {
        return sp2_period_t.getOffMin();
    }

    public int getOnHour() {
        return sp2_period_t.getOnHour();
    }

    public int getOnMin() {
        return sp2_period_t.getOnMin();
    }

    public SpPeriodT getSp2PeriodT() {
        return sp2_period_t;
    }

    public int getStart() {
        return sp2_period_t.getStart();
    }

    public int getWeek() {
        return sp2_period_t.getWeek();
    }

    public void setDone(int done) {
        sp2_period_t.setDone(done);
    }

    public void setEnable(int enable) {
        sp2_period_t.setEnable(enable);
    }

    public void setOffHour(int offHour) {
        sp2_period_t.setOffHour(offHour);
    }

    public void setOffMin(int offMin) {
        sp2_period_t.setOffMin(offMin);
    }

    public void setOnHour(int onHour) {
        sp2_period_t.setOnHour(onHour);
    }

    public void setOnMin(int onMin) {
        sp2_period_t.setOnMin(onMin);
    }

    public void setStart(int start) {
        sp2_period_t.setStart(start);
    }

    public void setWeek(int week) {
        sp2_period_t.setWeek(week);
    }

    @Override
    public String toString() {
        return "Sp2PeriodTask{" +
                "sp2_period_t=" + sp2_period_t +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, and the creator reads them
        // back with SpPeriodT's class loader.
        dest.writeParcelable(sp2_period_t,flags);
    }

    public static class Builder {
        private int enable;
        private int on_hour;
        private int on_min;
        private int off_hour;
        private int off_min;
        private int week;
        private int start;
        private int done;

        /**
         * The constructor turns its boolean into the int 1 or 0 using these constants.
         */
        private static final int ENABLE = 1;
        private static final int DISABLE = 0;

        public Builder(boolean enable){
            if (enable){
                this.enable = ENABLE;
            }else {
                this.enable = DISABLE;
            }

        }

        /**
         * Copies enable, the on and off hour and minute, and week into a fresh SpPeriodT. Each
         * call makes a new object, so one Builder can produce several separate tasks.
         */
        public Sp2PeriodTask build(){
            SpPeriodT spPeriodT = new SpPeriodT();
            spPeriodT.setEnable(enable);
            spPeriodT.setOnHour(on_hour);
            spPeriodT.setOnMin(on_min);
            spPeriodT.setOffHour(off_hour);
            spPeriodT.setOffMin(off_min);
            spPeriodT.setWeek(week);
            Sp2PeriodTask sp2PeriodTask  = new Sp2PeriodTask(spPeriodT);
            return sp2PeriodTask;
        }

        public Builder offHour (int offHour) {
            // Negative hours become 0, and values above 23 become 25, while 25 itself passes
            // unchanged. For example, offHour(30) stores 25, offHour(-2) stores 0 and offHour(23)
            // stores 23.
            if (offHour < 0){
                offHour = 0;
            }else if (offHour>23 && offHour != 25 ){
                offHour = 25;
            }
            this.off_hour = offHour;
            return this;
        }

        public Builder offMin (int offMin) {
            // Follows the same pattern with 0 and 61: offMin(75) stores 61, offMin(61) stays 61
            // and offMin(-1) stores 0.
            if (offMin < 0){
                offMin = 0;
            }else if (offMin > 59 && offMin != 61 ){
                offMin = 61;
            }
            this.off_min = offMin;
            return this;
        }

        /**
         * Clamps the same way as offHour, so onHour(24) stores 25.
         */
        public Builder onHour (int onHour) {
            if (onHour < 0){
                onHour = 0;
            }else if (onHour>23 && onHour != 25 ){
                onHour = 25;
            }
            this.on_hour = onHour;
            return this;
        }

        /**
         * Clamps the same way as offMin.
         */
        public Builder onMin (int onMin) {
            if (onMin < 0){
                onMin = 0;
            }else if (onMin > 59 && onMin != 61 ){
                onMin = 61;
            }
            this.on_min = onMin;
            return this;
        }

        public Builder week (int week) {
            // Pinned into 0..127 with no pass-through value: week(200) stores 127 and week(-5)
            // stores 0.
            if (week < 0){
                week = 0;
            }else if (week > 127 ){
                week = 127;
            }
            this.week = week;
            return this;
        }
    }
}
