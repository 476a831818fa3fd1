package com.meizu.lifekit.entity.health;

public class BongBlocks {
    private int type;
    private int subType;
    private float calories;
    private float distance;
    private String startTime;
    private String endTime;
    private int steps;

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSteps() {
        return steps;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
