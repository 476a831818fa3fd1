package com.galdarix.uhome.usdk.api;

/**
 * 错误信息：错误常量和服务器返回的错误信息id
 */
public class uSDKErrorInfo {

	public uSDKErrorConst errorConst;

	public int error_info_id = -1;
}
