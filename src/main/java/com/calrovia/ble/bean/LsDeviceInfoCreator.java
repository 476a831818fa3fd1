/*
 * Unmarshals LsDeviceInfo from a Parcel; the raw Creator interface returns Object, so the typed
 * create and array methods do the work and the overrides only delegate.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class LsDeviceInfoCreator implements Parcelable.Creator{

		@Override
		public Object createFromParcel( Parcel p_in ) {
			return createLsDeviceInfo(p_in);
		}

        @Override
        public Object[] newArray( int size ) {
            return newLsDeviceInfoArray(size);
        }
        public LsDeviceInfo createLsDeviceInfo(Parcel p_in){
        	return new LsDeviceInfo(p_in);
        }
        public LsDeviceInfo[] newLsDeviceInfoArray( int size ){
        	return new LsDeviceInfo[size];
        }
	}
