/*
 * Stores one body-fat scale measurement as a LitePal row. Extending DataSupport lets instances be
 * saved and queried with that library, with the fields mapped to columns. Every measurement is
 * kept as a String exactly as set, with no parsing or unit conversion. Through Uploadable it
 * exposes the scale's MAC address and an uploaded flag, and it reports that a record is not
 * re-uploadable.
 */
package com.meizu.lifekit.entity.raldenex.ryfit;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

/**
 * 体脂秤数据
 *
 */
public class RyfitData extends DataSupport implements Uploadable {
    private String mac;//体脂称的mac地址
    private String bmi;
    private String fat;
    private String calories;
    private String ryfit_index;
    private String body_age;
    private String bone;
    private String muscle;
    private String moisture;
    private String visceral_fat;
    private String subcutaneous_fat;
    private String weight;
    private String measuringTime;//测量时间
    /**
     * Every new record starts with this label until setName changes it.
     */
    private String name = "Ryfit";
    /**
     * Starts at 0 for a new object, and setUploaded from Uploadable is what changes it.
     */
    private int uploaded;//是否已经上传，0，1

    public String getBmi() {
        return bmi;
    }

    public String getBody_age() {
        return body_age;
    }

    public String getBone() {
        return bone;
    }

    public String getCalories() {
        return calories;
    }

    public String getFat() {
        return fat;
    }

    /**
     * Returns whatever setMac stored, and stays null until it is set.
     */
    @Override
    public String getMac() {
        return mac;
    }

    public String getMeasuringTime() {
        return measuringTime;
    }

    public String getMoisture() {
        return moisture;
    }

    public String getMuscle() {
        return muscle;
    }

    public String getName() {
        return name;
    }

    public String getRyfit_index() {
        return ryfit_index;
    }

    public String getSubcutaneous_fat() {
        return subcutaneous_fat;
    }

    public int getUploaded() {
        return uploaded;
    }

    public String getVisceral_fat() {
        return visceral_fat;
    }

    public String getWeight() {
        return weight;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setBody_age(String body_age) {
        this.body_age = body_age;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeasuringTime(String measuringTime) {
        this.measuringTime = measuringTime;
    }

    public void setMoisture(String moisture) {
        this.moisture = moisture;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRyfit_index(String ryfit_index) {
        this.ryfit_index = ryfit_index;
    }

    public void setSubcutaneous_fat(String subcutaneous_fat) {
        this.subcutaneous_fat = subcutaneous_fat;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    public void setVisceral_fat(String visceral_fat) {
        this.visceral_fat = visceral_fat;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns false for every record, whatever value uploaded holds.
     */
    @Override
    public boolean isReUploadable() {
        return false;
    }
}
