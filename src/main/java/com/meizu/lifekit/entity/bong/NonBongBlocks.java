/*
 * Extends BongBlockData with activity figures for a block: steps, distance, active and inactive
 * time, calories and a subtype. It has only getters and setters and does not override toString.
 */
package com.meizu.lifekit.entity.bong;

public class NonBongBlocks extends BongBlockData {

    private int steps; // 步行
    private float distance; // 行走距离
    private int actTime; // 活动时长
    private int nonActTime; // 非活动时长
    private float calories; // 消耗的热量
    /**小块子类型**/
    private int subType;

    /**
     * No setter checks ranges or keeps actTime and nonActTime consistent with each other or with
     * the block; values are stored as given.
     */
    public int getActTime() {
        return actTime;
    }

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public int getNonActTime() {
        return nonActTime;
    }

    public int getSteps() {
        return steps;
    }

    public int getSubType() {
        return subType;
    }

    public void setActTime(int actTime) {
        this.actTime = actTime;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setNonActTime(int nonActTime) {
        this.nonActTime = nonActTime;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
