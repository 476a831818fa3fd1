/*
 * Holds one network type's ConnectivityManager constant and interface name prefix; the constructor
 * logic-asserts that the constant is positive and the name is non-empty.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

class ConnectivityParam {
	public ConnectivityParam(int sdkVal, String niName) {
		mSdkVal = sdkVal;
		mNiName = niName;

		AssertEx.logic(isValid());
	}

	public boolean isValid() {
		return mSdkVal > 0 && StrUtil.isValidStr(mNiName);
	}

	@Override
	public String toString() {
		return "[sdk val: " + mSdkVal + ", interface name: " + mNiName + "]";
	}

	int mSdkVal;
	String mNiName;
}
