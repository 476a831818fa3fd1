/*
 * Rebuilds BusinessMessage instances through their Parcel constructor and allocates null-filled
 * arrays for Parcel's array reads.
 */
package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessMessageCreator implements Parcelable.Creator<BusinessMessage> {
    public BusinessMessage createFromParcel(Parcel parcel) {
        return new BusinessMessage(parcel);
    }

    public BusinessMessage[] newArray(int size) {
        return new BusinessMessage[size];
    }

}
