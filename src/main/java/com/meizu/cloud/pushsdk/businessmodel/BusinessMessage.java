/*
 * Wraps a protobuf GeneratedMessage so it can cross processes as a Parcelable: writeToParcel
 * stores it with Java serialization, and the Parcel constructor, reached through CREATOR, restores
 * it with readFromParcel.
 */
package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.Message;
import com.google.protobuf.GeneratedMessage;

public class BusinessMessage implements Parcelable {
    private GeneratedMessage message;

    public BusinessMessage(GeneratedMessage message) {
        this.message = message;
    }

    public static BusinessMessage fromMessage(GeneratedMessage message) {
        return new BusinessMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public BusinessMessage(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in){
        // The cast throws ClassCastException if the serialized object read back is not a
        // GeneratedMessage.
        message =(GeneratedMessage) in.readSerializable();
    }

    public static final Creator<BusinessMessage> CREATOR = new BusinessMessageCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(message);
    }
}
