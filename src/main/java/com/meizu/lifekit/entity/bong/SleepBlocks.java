/*
 * Extends BongBlockData with sleep figures for a block: deep, light and awake totals, the number
 * of wakings and a score. It has only plain accessors and a multi-line toString.
 */
package com.meizu.lifekit.entity.bong;

public class SleepBlocks extends BongBlockData {

    private int dsNum; // 深睡总时长
    private int lsNum; // 浅睡总时长
    private int wakeNum; // 清醒总时长
    private int wakeTimes; // 清醒次数
    /**
     * Float, unlike the int duration fields; no range is checked here.
     */
    private float score; // 睡眠分数

    public int getDsNum() {
        return dsNum;
    }

    public int getLsNum() {
        return lsNum;
    }

    public float getScore() {
        return score;
    }

    public int getWakeNum() {
        return wakeNum;
    }

    public int getWakeTimes() {
        return wakeTimes;
    }

    public void setDsNum(int dsNum) {
        this.dsNum = dsNum;
    }

    public void setLsNum(int lsNum) {
        this.lsNum = lsNum;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setWakeNum(int wakeNum) {
        this.wakeNum = wakeNum;
    }

    public void setWakeTimes(int wakeTimes) {
        this.wakeTimes = wakeTimes;
    }

    /**
     * Prints only the fields declared in this class; whatever BongBlockData holds is not included.
     */
    @Override
    public String toString() {
        return "SleepBlocks{\n" +
                "dsNum=" + dsNum + "\n" +
                "lsNum=" + lsNum + "\n" +
                "wakeNum=" + wakeNum + "\n" +
                "wakeTimes=" + wakeTimes + "\n" +
                "score=" + score + "\n" +
                '}';
    }
}
