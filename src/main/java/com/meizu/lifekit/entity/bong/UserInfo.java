/*
 * Plain holder for the wearer's profile: name, gender, birthday, body size and sleep and calorie
 * targets. It has no logic and no persistence base class, so values are read back exactly as set,
 * or 0 and null by default.
 */
package com.meizu.lifekit.entity.bong;

/**
 * 个人信息
 *
 */
public class UserInfo {

    private String name;
    private int gender; // 性别
    /**
     * Kept as an int, not a date type; this class does not convert it or check its form.
     */
    private int birthday; // 生日

    private float weight; // 体重
    private float height; // 身高
    private int targetSleepTimes; // 目标睡眠时间
    private int targetCalorie; // 目标消耗卡路里

    public int getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public float getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public int getTargetCalorie() {
        return targetCalorie;
    }

    public int getTargetSleepTimes() {
        return targetSleepTimes;
    }

    public float getWeight() {
        return weight;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetCalorie(int targetCalorie) {
        this.targetCalorie = targetCalorie;
    }

    public void setTargetSleepTimes(int targetSleepTimes) {
        this.targetSleepTimes = targetSleepTimes;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Prints one field per line for logging; gender is shown inside single quotes even though it
     * is an int.
     */
    @Override
    public String toString() {
        return "UserInfo{\n" +
                "name='" + name + '\'' + "\n" +
                "gender='" + gender + '\'' + "\n" +
                "birthday=" + birthday + "\n" +
                "weight=" + weight + "\n" +
                "height=" + height + "\n" +
                "targetSleepTimes=" + targetSleepTimes + "\n" +
                "targetCalorie=" + targetCalorie +
                "\n" +
                '}';
    }
}
