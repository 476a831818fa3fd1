/*
 * Holds one body-composition reading as a LitePal-persisted row and makes it uploadable through
 * the Uploadable interface. Each measured metric is a float paired with an int level. The reading
 * is tied to a scale by mac, to a person by uid and to a time by recordDate. Callers fill it
 * through setters and save it through DataSupport. The overridden getMac, isReUploadable and
 * setUploaded are the methods that implement Uploadable; the rest are plain accessors.
 */
package com.meizu.lifekit.entity.fenvatia;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class FenvatiaData extends DataSupport implements Uploadable {

    private static final String TAG = FenvatiaData.class.getSimpleName();
    private String uid;
    /**
     * Address of the scale that produced the reading; getMac returns this field as it is,
     * including null when it was never set.
     */
    private String mac;

    @Override
    public String getMac() {
        return mac;
    }
    /**
     * Upload flag written through setUploaded. It is an int rather than a boolean, so it reads 0
     * until something sets it.
     */
    private int uploaded;

    /**
     * Every new instance starts with "Fenvatia", so toString shows a name even if setName never
     * ran.
     */
    private String name = "Fenvatia";

    /**
     * Each metric below is a float value followed by an int level. bodyMassIndex is the one metric
     * with no paired level field.
     */
    private float bmrRate;
    private int bmrLevel;
    private float bodyAge;
    private int bodyAgeLevel;
    private float bodyFatPer;
    private int bodyFatLevel;
    private float bodyMass;
    private int bodyMassLevel;
    private float bodyMassIndex;
    private float boneMass;
    private int boneLevel;
    private float bodyMusclePer;
    private int bodyMuscleLevel;
    private float bodyWaterPer;
    private int bodyWaterLevel;

    /**
     * Kept as free text. Nothing here parses or checks its format, so sorting by it only works as
     * far as the writer's format sorts as text.
     */
    private String recordDate;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public float getBmrRate() {
        return bmrRate;
    }

    public int getBmrLevel() {
        return bmrLevel;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public int getBodyAgeLevel() {
        return bodyAgeLevel;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public float getBodyFatPer() {
        return bodyFatPer;
    }

    public int getBodyFatLevel() {
        return bodyFatLevel;
    }

    public float getBodyMass() {
        return bodyMass;
    }

    public int getBodyMassLevel() {
        return bodyMassLevel;
    }

    public float getBodyMassIndex() {
        return bodyMassIndex;
    }

    public float getBoneMass() {
        return boneMass;
    }

    public int getBoneLevel() {
        return boneLevel;
    }

    public float getBodyMusclePer() {
        return bodyMusclePer;
    }

    public int getBodyMuscleLevel() {
        return bodyMuscleLevel;
    }

    public float getBodyWaterPer() {
        return bodyWaterPer;
    }

    public int getBodyWaterLevel() {
        return bodyWaterLevel;
    }

    public int getUploaded() {
        return uploaded;
    }

    /**
     * Returns true for every instance, whatever the uploaded flag holds, so whether a record may
     * be resent never varies per record.
     */
    @Override
    public boolean isReUploadable() {
        return true;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBmrRate(float bmrRate) {
        this.bmrRate = bmrRate;
    }

    public void setBmrLevel(int bmrLevel) {
        this.bmrLevel = bmrLevel;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyAgeLevel(int bodyAgeLevel) {
        this.bodyAgeLevel = bodyAgeLevel;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setBodyFatPer(float bodyFatPer) {
        this.bodyFatPer = bodyFatPer;
    }

    public void setBodyFatLevel(int bodyFatLevel) {
        this.bodyFatLevel = bodyFatLevel;
    }

    public void setBodyMass(float bodyMass) {
        this.bodyMass = bodyMass;
    }

    public void setBodyMassLevel(int bodyMassLevel) {
        this.bodyMassLevel = bodyMassLevel;
    }

    public void setBodyMassIndex(float bodyMassIndex) {
        this.bodyMassIndex = bodyMassIndex;
    }

    public void setBoneMass(float boneMass) {
        this.boneMass = boneMass;
    }

    public void setBoneLevel(int boneLevel) {
        this.boneLevel = boneLevel;
    }

    public void setBodyMusclePer(float bodyMusclePer) {
        this.bodyMusclePer = bodyMusclePer;
    }

    public void setBodyMuscleLevel(int bodyMuscleLevel) {
        this.bodyMuscleLevel = bodyMuscleLevel;
    }

    public void setBodyWaterPer(float bodyWaterPer) {
        this.bodyWaterPer = bodyWaterPer;
    }

    public void setBodyWaterLevel(int bodyWaterLevel) {
        this.bodyWaterLevel = bodyWaterLevel;
    }

    /**
     * Stores the value as given with no range check, so any int is accepted.
     */
    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;

    }

    /**
     * Prints every data field but leaves out uploaded and TAG. Identity fields come first, then
     * each metric next to its level, so a log line shows whose reading it is before the numbers.
     */
    @Override
    public String toString() {
        return "FenvatiaData{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", uid='" + uid + '\'' +
                ", recordDate='" + recordDate + '\'' +
                ", bodyMass=" + bodyMass +
                ", bodyMassLevel=" + bodyMassLevel +
                ", bodyMassIndex=" + bodyMassIndex +
                ", bodyFatPer=" + bodyFatPer +
                ", bodyFatLevel=" + bodyFatLevel +
                ", bodyMusclePer=" + bodyMusclePer +
                ", bodyMuscleLevel=" + bodyMuscleLevel +
                ", bodyWaterPer=" + bodyWaterPer +
                ", bodyWaterLevel=" + bodyWaterLevel +
                ", boneMass=" + boneMass +
                ", boneLevel=" + boneLevel +
                ", bmrRate=" + bmrRate +
                ", bmrLevel=" + bmrLevel +
                ", bodyAge=" + bodyAge +
                ", bodyAgeLevel=" + bodyAgeLevel +
                '}';
    }
}
