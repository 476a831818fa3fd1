/*
 * Carries a PushMessage.NotifyBody across processes as a Parcelable. writeToParcel stores the body
 * with Java serialization, and CREATOR rebuilds the wrapper through the Parcel constructor and
 * readFromParcel.
 */
package com.meizu.cloud.pushsdk.businessmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.nebula.proto.PushMessage;

public class PushMessageNofityBody implements Parcelable {
    private PushMessage.NotifyBody body;

    public PushMessageNofityBody(PushMessage.NotifyBody body) {
        this.body = body;
    }

    public static PushMessageNofityBody fromBody(PushMessage.NotifyBody body) {
        return new PushMessageNofityBody(body);
    }

    public PushMessage.NotifyBody getBody() {
        return body;
    }

    public PushMessageNofityBody(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in){
        // Reads the single serialized object that writeToParcel wrote; a different type makes the
        // cast throw ClassCastException.
        body = (PushMessage.NotifyBody) in.readSerializable();
    }

    public static final Creator<PushMessageNofityBody> CREATOR = new PushMessageNofityBodyCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(body);
    }
}
