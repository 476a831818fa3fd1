/*
 * Rebuilds MeHomePic objects from a Parcel, which lets the picture list travel as a parcelable
 * extra.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Parcel;
import android.os.Parcelable;

final class PicCreator
    implements Parcelable.Creator
{
    
    PicCreator()
    {
    }
    
    public MeHomePic fromParcel(Parcel parcel)
    {
        MeHomePic meHomePic = new MeHomePic();
        // A Parcel is read in sequence, so the order uri, thumbUri, then time must match the order
        // MeHomePic writes.
        meHomePic.uri = parcel.readString();
        meHomePic.thumbUri = parcel.readString();
        meHomePic.time = parcel.readLong();
        return meHomePic;
    }
    
    public MeHomePic[] newPicArray(int size)
    {
        return new MeHomePic[size];
    }
    
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }
    
    @Override
    public Object[] newArray(int size)
    {
        return newPicArray(size);
    }
}
