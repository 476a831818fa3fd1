package com.meizu.lifekit.entity.bong;

/**
 * One block of a Bong day (walk, sleep, ...): type, start and end time, and the duration in minutes.
 */
public class BongBlockData {

    private int type;
    private String startTime;
    private String endTime;
    private int duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
