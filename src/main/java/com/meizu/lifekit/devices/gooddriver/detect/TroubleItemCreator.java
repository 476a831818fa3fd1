/*
 * Parcelable creator that rebuilds TroubleItem objects from a Parcel; createFromParcel and
 * newArray delegate to the typed helpers.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.os.Parcel;
import android.os.Parcelable;

final class TroubleItemCreator implements Parcelable.Creator {

    public TroubleItem createTroubleItem(Parcel p) {
        TroubleItem instance = new TroubleItem();
        // Code, title and content are read in that order, which must match the order in which they
        // were written.
        instance.code = p.readString();
        instance.title = p.readString();
        instance.content = p.readString();
        return instance;
    }

    public TroubleItem[] newTroubleItemArray(int size) {
        return new TroubleItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createTroubleItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newTroubleItemArray(size);
    }
}
