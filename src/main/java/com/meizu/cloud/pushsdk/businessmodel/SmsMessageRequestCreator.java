/*
 * Creator behind SmsMessageRequest.CREATOR: createFromParcel defers to the Parcel constructor, and
 * newArray returns a null-filled array of the requested size.
 */
package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

final class SmsMessageRequestCreator implements Parcelable.Creator<SmsMessageRequest> {
    public SmsMessageRequest createFromParcel(Parcel parcel) {
        return new SmsMessageRequest(parcel);
    }

    public SmsMessageRequest[] newArray(int size) {
        return new SmsMessageRequest[size];
    }

}
