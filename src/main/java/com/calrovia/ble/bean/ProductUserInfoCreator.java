/*
 * Creates ProductUserInfo from a Parcel by calling its Parcel constructor; the parcel must hold
 * the values in the order that constructor reads them, or they come out shifted.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

 class ProductUserInfoCreator implements Parcelable.Creator{

			@Override
			public Object createFromParcel( Parcel p_in ) {
				return createProductUserInfo(p_in);
			}

	        @Override
	        public Object[] newArray( int size ) {
	            return newProductUserInfoArray(size);
	        }
	        public ProductUserInfo createProductUserInfo(Parcel p_in){
	        	return new ProductUserInfo(p_in);
	        }
	        public ProductUserInfo[] newProductUserInfoArray( int size ){
	        	return new ProductUserInfo[size];
	        }

	}
