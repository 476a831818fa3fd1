/*
 * Adds four values on top of what BongBlockData supplies: a sub-type code, calories, distance and
 * a step count, each read and written through a plain getter and setter.
 */
package com.meizu.lifekit.entity.bong;

public class BongBlocks extends BongBlockData {
    private int subType;
    /**
     * No setter checks its input, so zero, negative or fractional values are stored exactly as
     * given.
     */
    private float calories;
    private float distance;
    private int steps;

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }



    public int getSteps() {
        return steps;
    }

    public int getSubType() {
        return subType;
    }


    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }



    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

}
