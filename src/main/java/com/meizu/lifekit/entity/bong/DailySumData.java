/*
 * Plain value holder for one day's summary: steps, distance, still time, calories, sleep figures
 * and completion. It has no logic and no persistence base class, so every field keeps exactly what
 * its setter was given, or 0 and null by default. toString prints one field per line for logging.
 */
package com.meizu.lifekit.entity.bong;

public class DailySumData {

    private int sleepTimes; // 睡眠次数
    /**
     * Stored as an int, with no check that it stays within 0 to 100.
     */
    private int complete; // 完成百分比
    private String date;

    private int steps; // 步行
    private float distance; // 行走距离
    private int stillTime; // 静止时长
    private float calories; // 消耗的热量
    private int sleepNum; // 睡眠数值
    private int dsNum; // 深睡数值

    public float getCalories() {
        return calories;
    }

    public int getComplete() {
        return complete;
    }

    public String getDate() {
        return date;
    }

    public float getDistance() {
        return distance;
    }

    public int getDsNum() {
        return dsNum;
    }

    public int getSleepNum() {
        return sleepNum;
    }

    public int getSleepTimes() {
        return sleepTimes;
    }

    public int getSteps() {
        return steps;
    }

    public int getStillTime() {
        return stillTime;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDsNum(int dsNum) {
        this.dsNum = dsNum;
    }

    public void setSleepNum(int sleepNum) {
        this.sleepNum = sleepNum;
    }

    public void setSleepTimes(int sleepTimes) {
        this.sleepTimes = sleepTimes;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStillTime(int stillTime) {
        this.stillTime = stillTime;
    }

    /**
     * Prints the fields in a different order from their declarations, starting with calories and
     * ending with date.
     */
    @Override
    public String toString() {
        return "DailySumData{\n" +
                "calories=" + calories + "\n" +
                "steps=" + steps + "\n" +
                "distance=" + distance + "\n" +
                "stillTime=" + stillTime + "\n" +
                "sleepNum=" + sleepNum + "\n" +
                "dsNum=" + dsNum + "\n" +
                "sleepTimes=" + sleepTimes + "\n" +
                "complete=" + complete + "\n" +
                "date='" + date + '\'' + "\n" +
                '}';
    }
}
