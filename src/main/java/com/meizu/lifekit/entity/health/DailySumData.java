/*
 * Holds one day's summed activity and sleep figures in memory, along with the day they belong to.
 * Unlike the persisted entities beside it, it extends nothing, so it is only a carrier. Callers
 * fill it through the setters and read it back through the getters, and toString renders every
 * field.
 */
package com.meizu.lifekit.entity.health;

public class DailySumData {
    /**
     * calories and distance are floats while the other figures are whole ints. No setter converts
     * units or rejects negative values.
     */
    private float calories;
    private int steps;
    private float distance;
    private int stillTime;
    /**
     * 进入深度睡眠的次数
     */
    private int sleepNum;
    /**
     * 深度睡眠的时长，分钟为单位
     */
    private int dsNum;
    /**
     * 浅度睡眠的时长，分钟为单位
     */
    private int sleepTimes;
    /**
     * 完成度
     */
    private int complete;
    /**
     * Kept as whatever String the caller supplies. It is never parsed or checked, so its format is
     * set by whoever fills it.
     */
    private String date;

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

    @Override
    public String toString() {
        // Each field starts on a new line, so the text spans eleven lines: the header, nine fields
        // and the closing brace. Only date is quoted, so a null date prints as date='null'.
        return "DailySumData{" +
                "\ncalories=" + calories +
                "\nsteps=" + steps +
                "\ndistance=" + distance +
                "\nstillTime=" + stillTime +
                "\nsleepNum=" + sleepNum +
                "\ndsNum=" + dsNum +
                "\nsleepTimes=" + sleepTimes +
                "\ncomplete=" + complete +
                "\ndate='" + date + '\'' +
                "\n}";
    }
}
