/*
 * Holds one user profile for the scale feature as a LitePal-persisted row, with plain getters and
 * setters and no other logic. It carries two identifiers, the text meizuUid and the int
 * fenvatiaUid. Body data is height as an int and bodyMass and weightTarget as floats, and
 * descriptive strings such as birth, sex and bloodType sit beside them.
 */
package com.meizu.lifekit.entity.fenvatia;

import org.litepal.crud.DataSupport;

public class FenvatiaUser extends DataSupport {

    private String name;
    private float weightTarget;
    private String meizuUid;
    private String bloodType;
    private String imgUrl;
    /**
     * Int identifier, so an unset value reads as 0 rather than null, unlike the String fields
     * around it.
     */
    private int fenvatiaUid;
    /**
     * Whole numbers only; a caller holding a fractional height must round or truncate before
     * calling setHeight.
     */
    private int height;
    private float bodyMass;
    /**
     * Free text; nothing here validates or parses it.
     */
    private String birth;
    private String sex;
    private String deviceName;

    public String getBirth() {
        return birth;
    }

    public String getBloodType() {
        return bloodType;
    }

    public float getBodyMass() {
        return bodyMass;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMeizuUid() {
        return meizuUid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public float getWeightTarget() {
        return weightTarget;
    }

    public int getFenvatiaUid() {
        return fenvatiaUid;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setBodyMass(float bodyMass) {
        this.bodyMass = bodyMass;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMeizuUid(String meizuUid) {
        this.meizuUid = meizuUid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWeightTarget(float weightTarget) {
        this.weightTarget = weightTarget;
    }

    public void setFenvatiaUid(int fenvatiaUid) {
        this.fenvatiaUid = fenvatiaUid;
    }

}
