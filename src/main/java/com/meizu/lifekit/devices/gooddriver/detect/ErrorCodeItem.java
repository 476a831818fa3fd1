package com.meizu.lifekit.devices.gooddriver.detect;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorCodeItem implements Parcelable {
    public static final Creator<ErrorCodeItem> CREATOR = new ErrorCodeItemCreator();
    String code;
    String name;
    String level;
    String description;
    String solution;
    String reason;
    String detail;

    public String getCode() {
        return this.code;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String str) {
        this.level = str;
    }

    public String getSolution() {
        return this.solution;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReason() {
        return this.reason;
    }

    public void setSolution(String str) {
        this.solution = str;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setReason(String str) {
        this.reason = str;
    }

    public void setDetail(String str) {
        this.detail = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        parcel.writeString(this.level);
        parcel.writeString(this.description);
        parcel.writeString(this.solution);
        parcel.writeString(this.reason);
        parcel.writeString(this.detail);
    }
}
