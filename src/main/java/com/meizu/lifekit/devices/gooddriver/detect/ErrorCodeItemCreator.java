/*
 * Rebuilds ErrorCodeItem objects from a Parcel for Android's Parcelable mechanism; the two
 * interface methods delegate to the typed helpers.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.os.Parcel;
import android.os.Parcelable;

final class ErrorCodeItemCreator implements Parcelable.Creator {

    public ErrorCodeItem createErrorCodeItem(Parcel p) {
        ErrorCodeItem instance = new ErrorCodeItem();
        // The seven strings are read in a fixed order (code, name, level, description, solution,
        // reason, detail), which must match the order in which they were written.
        instance.code = p.readString();
        instance.name = p.readString();
        instance.level = p.readString();
        instance.description = p.readString();
        instance.solution = p.readString();
        instance.reason = p.readString();
        instance.detail = p.readString();
        return instance;
    }

    public ErrorCodeItem[] newErrorCodeItemArray(int size) {
        return new ErrorCodeItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createErrorCodeItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newErrorCodeItemArray(size);
    }
}
