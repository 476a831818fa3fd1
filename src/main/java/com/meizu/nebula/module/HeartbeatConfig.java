/*
 * Holds the heartbeat timing values parsed by RedirectModule.parseHeartbeat and compares them
 * field by field, so a new config is dispatched only when some value changed. Fields absent from a
 * response stay 0, except hourOfNight at 1 and hourOfDay at 7.
 */
package com.meizu.nebula.module;

public class HeartbeatConfig {
    int nightMin;
    int nightMax;
    int normalMin;
    int normalMax;
    int fastMin;
    int fastMax;
    int high;
    int hourOfNight = 1;
    int hourOfDay = 7;
    int interval;

    public int getHourOfNight() {
        return hourOfNight;
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeartbeatConfig that = (HeartbeatConfig) o;

        if (fastMax != that.fastMax) return false;
        if (fastMin != that.fastMin) return false;
        if (high != that.high) return false;
        if (hourOfDay != that.hourOfDay) return false;
        if (hourOfNight != that.hourOfNight) return false;
        if (interval != that.interval) return false;
        if (normalMax != that.normalMax) return false;
        if (nightMax != that.nightMax) return false;
        if (nightMin != that.nightMin) return false;
        if (normalMin != that.normalMin) return false;

        return true;
    }

    @Override
    public String toString() {
        return "KaExtra { " +
                "nightMin=" + nightMin +
                ", nightMax=" + nightMax +
                ", normalMin=" + normalMin +
                ", normalMax=" + normalMax +
                ", fastMin=" + fastMin +
                ", fastMax=" + fastMax +
                ", high=" + high +
                ", hourOfNight=" + hourOfNight +
                ", hourOfDay=" + hourOfDay +
                ", interval=" + interval +
                " }";
    }
}
