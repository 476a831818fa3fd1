package com.fenvatia.vo;

import java.io.Serializable;

/**
 * One protocol string exchanged with the scale, as lowercase hex text.
 */
public class ProtocolVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String protocol;

	public ProtocolVo() {
	}

	public ProtocolVo(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	@Override
	public String toString() {
		return "ProtocolVo [protocol=" + protocol + "]";
	}
}
