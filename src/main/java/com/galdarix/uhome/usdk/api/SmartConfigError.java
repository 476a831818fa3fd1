package com.galdarix.uhome.usdk.api;

/**
 * smartconfig失败原因
 */
class SmartConfigError {

	uSDKErrorConst errorConst;

	int errorNo;
}
