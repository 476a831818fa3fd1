/*
 * Rebuilds WeightData_A3 from a Parcel through its Parcel constructor; newArray returns a
 * WeightData_A3 array whose slots stay null until filled.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class WeightDataA3Creator implements 
	Parcelable.Creator{

	@Override
	public Object createFromParcel( Parcel p_in ) {
		return createWeightDataA3(p_in);
	}

    @Override
    public Object[] newArray( int size ) {
        return newWeightDataA3Array(size);
    }
    public WeightData_A3 createWeightDataA3(Parcel p_in){
    	return new WeightData_A3(p_in);
    }
    public WeightData_A3[] newWeightDataA3Array( int size ){
    	return new WeightData_A3[size];
    }

}
