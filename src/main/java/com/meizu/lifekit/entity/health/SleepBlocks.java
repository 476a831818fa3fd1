/*
 * Describes one sleep segment: its start and end as Strings, a type code, four int counts and a
 * float score. The class only stores what the setters give it and returns it through the getters.
 * It does not parse the times, does not check that the end follows the start, and does not derive
 * the score from the counts.
 */
package com.meizu.lifekit.entity.health;

public class SleepBlocks {
    /**
     * Both times are free-form Strings, so comparing or sorting segments needs parsing elsewhere.
     */
    private String startTime;
    private String endTime;
    private int type;
    private int dsNum;
    private int lsNum;
    private int wakeNum;
    private int wakeTimes;
    private float score;

    public int getDsNum() {
        return dsNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLsNum() {
        return lsNum;
    }

    public float getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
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

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLsNum(int lsNum) {
        this.lsNum = lsNum;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWakeNum(int wakeNum) {
        this.wakeNum = wakeNum;
    }

    public void setWakeTimes(int wakeTimes) {
        this.wakeTimes = wakeTimes;
    }

    @Override
    public String toString() {
        // Produces ten lines: a header, eight fields and a closing brace. The two times are
        // quoted, so a null start prints as startTime='null'.
        return "SleepBlocks{" +
                "\nstartTime='" + startTime + '\'' +
                "\nendTime='" + endTime + '\'' +
                "\ntype=" + type +
                "\ndsNum=" + dsNum +
                "\nlsNum=" + lsNum +
                "\nwakeNum=" + wakeNum +
                "\nwakeTimes=" + wakeTimes +
                "\nscore=" + score +
                "\n}";
    }
}
