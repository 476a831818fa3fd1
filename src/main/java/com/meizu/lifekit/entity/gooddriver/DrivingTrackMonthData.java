/*
 * Holds one month's totals of fuel cost and distance in memory. It does not extend DataSupport, so
 * it is not stored as its own table.
 */
package com.meizu.lifekit.entity.gooddriver;

public class DrivingTrackMonthData{

    private long date;
    private int year;
    private int month;
    /**
     * Starting totalCost and totalKm at 0f lets a caller add daily values into a fresh instance
     * before any setter runs.
     */
    private float totalCost = 0f;
    private float totalKm = 0f;

    public long getDate() {
        return date;
    }

    public int getMonth() {
        return month;
    }

    public float getTotalCost() {
        return totalCost;
    }

    public float getTotalKm() {
        return totalKm;
    }

    public int getYear() {
        return year;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setTotalCost(float totalCost) {
        this.totalCost = totalCost;
    }

    public void setTotalKm(float totalKm) {
        this.totalKm = totalKm;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Leaves out date and shows year and month only.
     */
    @Override
    public String toString() {
        return "DrivingTrackMonthData{" +
                "year=" + year +
                ", month=" + month +
                ", totalCost=" + totalCost +
                ", totalKm=" + totalKm +
                '}';
    }
}
