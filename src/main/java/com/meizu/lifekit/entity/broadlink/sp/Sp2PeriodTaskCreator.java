/*
 * Rebuilds an Sp2PeriodTask by reading its one nested SpPeriodT with that class's loader and
 * wrapping it through the package-private constructor.
 */
package com.meizu.lifekit.entity.broadlink.sp;

import android.os.Parcel;
import android.os.Parcelable;

final class Sp2PeriodTaskCreator implements Parcelable.Creator<Sp2PeriodTask> {
    @Override
    public Sp2PeriodTask createFromParcel(Parcel in) {
        SpPeriodT spPeriodT = in.readParcelable(SpPeriodT.class.getClassLoader());
        Sp2PeriodTask task = new Sp2PeriodTask(spPeriodT);
        return task;
    }

    @Override
    public Sp2PeriodTask[] newArray(int size) {
        return new Sp2PeriodTask[size];
    }
}
