/*
 * Parcelable creator for WeightData_A2; because the interface is raw, createFromParcel returns
 * Object, so callers wanting a typed result can call createWeightDataA2 directly.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class WeightDataA2Creator implements Parcelable.Creator{

		@Override
		public Object createFromParcel( Parcel p_in ) {
			return createWeightDataA2(p_in);
		}

        @Override
        public Object[] newArray( int size ) {
            return newWeightDataA2Array(size);
        }
        public WeightData_A2 createWeightDataA2(Parcel p_in){
        	return new WeightData_A2(p_in);
        }
        public WeightData_A2[] newWeightDataA2Array( int size ){
        	return new WeightData_A2[size];
        }

	}
