/*
 * Parcelable creator for PedometerData: createFromParcel hands the parcel to the PedometerData
 * constructor, and newArray gives an all-null PedometerData array of the requested size.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class PedometerDataCreator implements 
	Parcelable.Creator{

	@Override
	public Object createFromParcel( Parcel p_in ) {
		return createPedometerData(p_in);
	}

    @Override
    public Object[] newArray( int size ) {
        return newPedometerDataArray(size);
    }
    public PedometerData createPedometerData(Parcel p_in){
    	return new PedometerData(p_in);
    }
    public PedometerData[] newPedometerDataArray( int size ){
    	return new PedometerData[size];
    }

}
