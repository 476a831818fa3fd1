/*
 * Rebuilds an SpInfo by reading the scalars in write order and then filling its existing task
 * list.
 */
package com.meizu.lifekit.entity.broadlink.sp;

import android.os.Parcel;
import android.os.Parcelable;

final class  SpInfoCreator implements Parcelable.Creator<SpInfo> {
    @Override
    public SpInfo createFromParcel(Parcel in) {
        SpInfo info = new SpInfo();
        info.setDeviceMac(in.readString());
        info.setMsg(in.readString());
        info.setLock(in.readInt());
        info.setName(in.readString());
        info.setStatus(in.readInt());

        // Each task is built by SpPeriodTask.CREATOR and added to the list the new SpInfo already
        // holds.
        in.readTypedList(info.getPeriodTaskList(),SpPeriodTask.CREATOR);
        return info;
    }

    @Override
    public SpInfo[] newArray(int size) {
        return new SpInfo[size];
    }
}
