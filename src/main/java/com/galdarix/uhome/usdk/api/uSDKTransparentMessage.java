/*
 * Carries a device MAC, a message type and a content string. Code in the package fills these
 * fields, and notifyDeviceMessage forwards objects of this type for big-data and infrared events.
 */
package com.galdarix.uhome.usdk.api;

public class uSDKTransparentMessage {

	private String mac;
	private uSDKMessageTypeConst type;
	private String content;

	public String getDeviceMac() {
		return mac;
	}


	public String getMessageContent() {
		return content;
	}

	public uSDKMessageTypeConst getMessageType() {
		return type;
	}

	protected void setContent(String content) {
		this.content = content;
	}


	protected void setMac(String mac) {
		this.mac = mac;
	}

	protected void setType(uSDKMessageTypeConst type) {
		this.type = type;
	}
}
