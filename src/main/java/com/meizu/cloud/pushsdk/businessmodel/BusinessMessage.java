package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.message.BaseMessage;
import com.common.message.SerializableMessage;

public class BusinessMessage implements Parcelable {
    private SerializableMessage message;

    public BusinessMessage(SerializableMessage message) {
        this.message = message;
    }

    public static BusinessMessage fromMessage(SerializableMessage message) {
        return new BusinessMessage(message);
    }

    public BaseMessage getMessage() {
        return message;
    }

    public BusinessMessage(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in){
        message =(SerializableMessage) in.readSerializable();
    }

    public static final Creator<BusinessMessage> CREATOR = new BusinessMessageCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(message);
    }
}
