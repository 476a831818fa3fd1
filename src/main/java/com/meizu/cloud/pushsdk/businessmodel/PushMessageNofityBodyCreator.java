/*
 * Creator behind PushMessageNofityBody.CREATOR: createFromParcel defers to the Parcel constructor,
 * and newArray returns a null-filled array of the requested size.
 */
package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageNofityBodyCreator implements Parcelable.Creator<PushMessageNofityBody> {
    public PushMessageNofityBody createFromParcel(Parcel parcel) {
        return new PushMessageNofityBody(parcel);
    }

    public PushMessageNofityBody[] newArray(int size) {
        return new PushMessageNofityBody[size];
    }

}
