package com.fenvatia.core;

/**
 * The request types carried in the "type" field of the SDK's JSON requests.
 */
public enum EnumAPIMethod {
	Method_CONNECT("connect"), Method_DATA("data"), Method_DISCONNECT("disconnect");

	private final String msg;

	EnumAPIMethod(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	public static EnumAPIMethod toEnum(String msg) {
		for (EnumAPIMethod method : values()) {
			if (method.msg.equals(msg)) {
				return method;
			}
		}
		return null;
	}
}
