/*
 * Holds the details of one fault code as seven strings and makes them Parcelable so they can be
 * put into a Bundle or Intent.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorCodeItem implements Parcelable {
    /**
     * Reading is delegated to ErrorCodeItemCreator, which has to read the seven strings in the
     * same order writeToParcel writes them.
     */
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

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSolution() {
        return this.solution;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // 0 because the item carries only strings and no file descriptors.
        return 0;
    }

    public String getReason() {
        return this.reason;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        parcel.writeString(this.level);
        parcel.writeString(this.description);
        parcel.writeString(this.solution);
        parcel.writeString(this.reason);
        parcel.writeString(this.detail);
    }
}
