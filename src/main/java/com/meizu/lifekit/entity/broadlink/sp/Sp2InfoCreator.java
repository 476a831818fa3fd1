/*
 * Rebuilds an Sp2Info by reading the scalar fields in write order and then the task list.
 */
package com.meizu.lifekit.entity.broadlink.sp;

import android.os.Parcel;
import android.os.Parcelable;

final class  Sp2InfoCreator implements Parcelable.Creator<Sp2Info> {
    @Override
    public Sp2Info createFromParcel(Parcel in) {
        Sp2Info info = new Sp2Info();
        info.setDeviceMac(in.readString());
        info.setMsg(in.readString());
        info.setLock(in.readInt());
        info.setName(in.readString());
        info.setStatus(in.readInt());

        // Each task is built by Sp2PeriodTask.CREATOR and added to the list the new Sp2Info
        // already holds.
        in.readTypedList(info.getPeriodTaskList(),Sp2PeriodTask.CREATOR);
        return info;
    }

    @Override
    public Sp2Info[] newArray(int size) {
        return new Sp2Info[size];
    }
}
