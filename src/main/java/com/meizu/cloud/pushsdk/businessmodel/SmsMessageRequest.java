/*
 * Carries a SmsMessage.SmsRequest across processes as a Parcelable. writeToParcel stores the
 * request with Java serialization, and CREATOR rebuilds the wrapper through the Parcel constructor
 * and readFromParcel.
 */
package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.nebula.proto.SmsMessage;

public class SmsMessageRequest implements Parcelable {
    private SmsMessage.SmsRequest request;

    public SmsMessageRequest(SmsMessage.SmsRequest request) {
        this.request = request;
    }

    public static SmsMessageRequest fromRequest(SmsMessage.SmsRequest request) {
        return new SmsMessageRequest(request);
    }

    public SmsMessage.SmsRequest getRequest() {
        return request;
    }

    public SmsMessageRequest(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in){
        // Reads the single serialized object that writeToParcel wrote; a different type makes the
        // cast throw ClassCastException.
        request =(SmsMessage.SmsRequest) in.readSerializable();
    }

    public static final Creator<SmsMessageRequest> CREATOR = new SmsMessageRequestCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(request);
    }
}
