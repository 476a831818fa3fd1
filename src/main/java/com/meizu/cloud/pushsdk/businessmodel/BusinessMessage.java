package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.b.fu;
import com.a.b.ei;

public class BusinessMessage implements Parcelable {
    private ei message;

    public BusinessMessage(ei message) {
        this.message = message;
    }

    public static BusinessMessage fromMessage(ei message) {
        return new BusinessMessage(message);
    }

    public fu getMessage() {
        return message;
    }

    public BusinessMessage(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in){
        message =(ei) in.readSerializable();
    }

    public static final Creator<BusinessMessage> CREATOR = new BusinessMessageCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(message);
    }
}
