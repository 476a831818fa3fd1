/*
 * Carries a PresenceMessage.PresenceNotify across processes as a Parcelable. writeToParcel stores
 * the notify with Java serialization; CREATOR builds a new instance through the Parcel
 * constructor, which restores it with readFromParcel. fromNotify only calls the plain constructor,
 * which keeps the given reference.
 */
package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.nebula.proto.PresenceMessage;

public class PresenceMessageNotify implements Parcelable {
    private PresenceMessage.PresenceNotify notify;

    public PresenceMessageNotify(PresenceMessage.PresenceNotify notify) {
        this.notify = notify;
    }

    public static PresenceMessageNotify fromNotify(PresenceMessage.PresenceNotify notify) {
        return new PresenceMessageNotify(notify);
    }

    public PresenceMessage.PresenceNotify getNotify() {
        return notify;
    }

    public PresenceMessageNotify(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in){
        // Throws ClassCastException if the parcel holds a different serialized type.
        notify =(PresenceMessage.PresenceNotify) in.readSerializable();
    }

    public static final Creator<PresenceMessageNotify> CREATOR = new PresenceMessageNotifyCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(notify);
    }
}
