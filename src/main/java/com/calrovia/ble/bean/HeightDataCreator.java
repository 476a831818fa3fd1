/*
 * Rebuilds HeightData objects from a Parcel for Android's Parcelable mechanism, passing the parcel
 * to the HeightData constructor, which decides the read order.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class HeightDataCreator implements Parcelable.Creator{

		@Override
		public Object createFromParcel( Parcel p_in ) {
			return createHeightData(p_in);
		}

        @Override
        public Object[] newArray( int size ) {
            return newHeightDataArray(size);
        }
        public HeightData createHeightData(Parcel p_in){
        	return new HeightData(p_in);
        }
        /**
         * Slots start null; a negative size throws NegativeArraySizeException.
         */
        public HeightData[] newHeightDataArray( int size ){
        	return new HeightData[size];
        }
	}
