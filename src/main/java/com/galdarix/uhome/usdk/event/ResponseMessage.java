/*
 * Event carrying a parsed server reply or push message. Its source holds the payload, whose kind
 * depends on the type: a device list, an error constant or a string. A numeric type, sequence
 * number, text content and push flag are set after construction.
 */
package com.galdarix.uhome.usdk.event;

import java.util.EventObject;

/**
 * 消息事件
 * <p>
 * 
 */
public class ResponseMessage extends EventObject {
	// ======================= member =======================

	private int type;

	private int sn;

	private String content;

	private boolean pushEvent;

	private String mac;

	// ======================= constructor =======================

	public ResponseMessage(Object source) {
		super(source);
	}

	// ======================= property =======================

	public int getType() {
		return type;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPushEvent(boolean isPushEvent) {
		this.pushEvent = isPushEvent;
	}

	public int getSn() {
		return sn;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isPushEvent() {
		return pushEvent;
	}

	public String getContent() {
		return content;
	}

	public int getEventCode() {
		return type;
	}

	public void setEventCode(int type) {
		this.type = type;
	}

	public void setEventId(int type) {
		this.type = type;
	}

	public void setPush(boolean isPushEvent) {
		this.pushEvent = isPushEvent;
	}

	public String getDeviceMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	@Override
	public String toString() {
		// Content is left out of the text form; source is EventObject's protected field.
		return "SDKEvent [type=" + type + ", sn=" + sn + ", isPushEvent=" + pushEvent + ", source=" + source + "]";
	}

}
