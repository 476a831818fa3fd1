/*
 * Carries one day's driving summary: date fields, time driven, fuel and distance totals, and
 * counts of harsh events. Unlike the LitePal entities beside it, it does not extend DataSupport,
 * so it is built and filled in memory rather than saved as its own table. The day is kept several
 * ways: as the long date, as split year, month and day ints, and as the dateKey and dayStr
 * strings. The setters keep no link between these, so a caller must set them so they agree.
 */
package com.meizu.lifekit.entity.gooddriver;

public class DrivingTrackDayData{

    private long date;
    private String dateKey;

    private int year;
    private int month;
    private int day;
    private String dayStr;
    /**
     * drivingTime is held as a ready-made String rather than a number, so no arithmetic is done on
     * it here.
     */
    private String drivingTime;
    private float oilCost;
    private float totalMile;
    private float avgOilCost;
    private int rapidAcc;
    private int rapidBrake;
    private int idle;

    public float getAvgOilCost() {
        return avgOilCost;
    }

    public long getDate() {
        return date;
    }

    public String getDateKey() {
        return dateKey;
    }

    public int getDay() {
        return day;
    }

    public String getDayStr() {
        return dayStr;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public int getIdle() {
        return idle;
    }

    public int getMonth() {
        return month;
    }

    public float getOilCost() {
        return oilCost;
    }

    public int getRapidAcc() {
        return rapidAcc;
    }

    public int getRapidBrake() {
        return rapidBrake;
    }

    public float getTotalMile() {
        return totalMile;
    }

    public int getYear() {
        return year;
    }

    public void setAvgOilCost(float avgOilCost) {
        this.avgOilCost = avgOilCost;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    /**
     * setDateStr writes the same dayStr field as setDayStr, so whichever of the two is called last
     * decides what getDayStr returns.
     */
    public void setDateStr(String dayStr){
        this.dayStr = dayStr;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public void setIdle(int idle) {
        this.idle = idle;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOilCost(float oilCost) {
        this.oilCost = oilCost;
    }

    public void setRapidAcc(int rapidAcc) {
        this.rapidAcc = rapidAcc;
    }

    public void setRapidBrake(int rapidBrake) {
        this.rapidBrake = rapidBrake;
    }

    public void setTotalMile(float totalMile) {
        this.totalMile = totalMile;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Lists every field in declaration order, for logging or debugging.
     */
    @Override
    public String toString() {
        return "DrivingTrackDayData{" +
                "date=" + date +
                ", dateKey='" + dateKey + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", dayStr='" + dayStr + '\'' +
                ", drivingTime='" + drivingTime + '\'' +
                ", oilCost=" + oilCost +
                ", totalMile=" + totalMile +
                ", avgOilCost=" + avgOilCost +
                ", rapidAcc=" + rapidAcc +
                ", rapidBrake=" + rapidBrake +
                ", idle=" + idle +
                '}';
    }
}
