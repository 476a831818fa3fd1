/*
 * Creator behind PresenceMessageNotify.CREATOR: createFromParcel defers to the Parcel constructor,
 * and newArray returns a null-filled array of the requested size.
 */
package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

final class PresenceMessageNotifyCreator implements Parcelable.Creator<PresenceMessageNotify> {
    public PresenceMessageNotify createFromParcel(Parcel parcel) {
        return new PresenceMessageNotify(parcel);
    }

    public PresenceMessageNotify[] newArray(int size) {
        return new PresenceMessageNotify[size];
    }

}
