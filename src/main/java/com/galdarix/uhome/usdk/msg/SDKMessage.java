package com.galdarix.uhome.usdk.msg;

import org.json.JSONObject;

/**
 * uSDK内部异常消息
 */
public class SDKMessage {

	private int messageTag;

	private JSONObject messageJson;

	public int getMessageTag() {
		return messageTag;
	}

	public void setMessageTag(int messageTag) {
		this.messageTag = messageTag;
	}

	public JSONObject getMessageJson() {
		return messageJson;
	}

	public void setMessageJson(JSONObject messageJson) {
		this.messageJson = messageJson;
	}
}
