/*
 * Rebuilds an Air1Info by reading its nine fields in the order Air1Info.writeToParcel wrote them,
 * setting each through its setter.
 */
package com.meizu.lifekit.entity.broadlink.air1;

import android.os.Parcel;
import android.os.Parcelable;

final class  Air1InfoCreator implements Parcelable.Creator<Air1Info> {
    @Override
    public Air1Info createFromParcel(Parcel in) {
        Air1Info info = new Air1Info();
        info.setDeviceMac(in.readString());
        info.setMsg(in.readString());
        info.setName(in.readString());
        info.setLock(in.readInt());
        info.setTemperature(in.readInt());
        info.setAirQuality(in.readInt());
        info.setNoise(in.readInt());
        info.setIllumination(in.readInt());
        // Read last as a float to match the final writeFloat.
        info.setHumidity(in.readFloat());
        return info;
    }

    @Override
    public Air1Info[] newArray(int size) {
        return new Air1Info[size];
    }
}
