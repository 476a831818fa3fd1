/*
 * Pairs a device with an error constant as one result. The fields are package-private, so code in
 * this package can set them without the setters.
 */
package com.galdarix.uhome.usdk.api;

public class APSmartConfigResult {

	uSDKDevice device;
	uSDKErrorConst result_error;

	public uSDKDevice getDevice() {
		return device;
	}

	public uSDKErrorConst getResult_error() {
		return result_error;
	}

	public void setDevice(uSDKDevice device) {
		this.device = device;
	}

	public void setResult_error(uSDKErrorConst result_error) {
		this.result_error = result_error;
	}

}
