/*
 * A LitePal entity for a user's profile: name, a female flag, age, height, weight, a step target
 * and a weight target, an avatar string, several phone, token and uid strings, and upload and save
 * flags. Every member is a plain getter or setter with no checks or conversions. toString lists
 * every field, including the token string.
 */
package com.meizu.lifekit.entity;

import org.litepal.crud.DataSupport;

public class User extends DataSupport {
    /**
     * The String fields start as "" rather than null, so their getters return "" until a setter
     * stores something else, which may be null.
     */
    private String userName = "";
    private boolean female;
    private int age;
    private int height;
    private int weight;
    private int target;
    private int weightTarget;
    private String avatar = "";

    private String flymePhone = "";
    private String bongPhone = "";
    private String bongToken = "";
    private String bongUid = "";
    /**
     * These flags are plain stored booleans that nothing in this class sets or reads by itself.
     */
    private boolean upload;
    private boolean save;

    public int getAge() {
        return this.age;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBongPhone() {
        return this.bongPhone;
    }

    public String getBongToken() {
        return this.bongToken;
    }

    public String getBongUid() {
        return this.bongUid;
    }

    public String getFlymePhone() {
        return this.flymePhone;
    }

    public int getHeight() {
        return this.height;
    }

    public int getTarget() {
        return this.target;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getWeight() {
        return this.weight;
    }

    public int getWeightTarget() {
        return this.weightTarget;
    }

    public boolean isFemale() {
        return this.female;
    }

    public boolean isSave() {
        return this.save;
    }

    public boolean isUpload() {
        return this.upload;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBongPhone(String bongPhone) {
        this.bongPhone = bongPhone;
    }

    public void setBongToken(String bongToken) {
        this.bongToken = bongToken;
    }

    public void setBongUid(String bongUid) {
        this.bongUid = bongUid;
    }

    public void setFemale(boolean female) {
        this.female = female;
    }

    public void setFlymePhone(String flymePhone) {
        this.flymePhone = flymePhone;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWeightTarget(int weightTarget) {
        this.weightTarget = weightTarget;
    }

    public String toString() {
        return "User{userName='" + this.userName + '\'' + ", female=" + this.female + ", age=" + this.age + ", height=" + this.height + ", weight=" + this.weight + ", target=" + this.target + ", weightTarget=" + this.weightTarget + ", avatar='" + this.avatar + '\'' + ", flymePhone='" + this.flymePhone + '\'' + ", bongPhone='" + this.bongPhone + '\'' + ", bongToken='" + this.bongToken + '\'' + ", bongUid='" + this.bongUid + '\'' + ", upload=" + this.upload + ", save=" + this.save + '}';
    }
}
