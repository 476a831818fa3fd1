/*
 * Holds the access gateway host and port used for remote connections. The constructor sets
 * defaults, public setters can override them, and the getters are readable only within the
 * package.
 */
package com.galdarix.uhome.usdk.api;

public class uSDKRemoteServerInfo {
	private String accessGatewayDomain;
	private int accessGatewayPort;
	
	protected uSDKRemoteServerInfo() {
		accessGatewayDomain = "203.0.113.21";
		accessGatewayPort = 56802;
	}
	
	protected String getAccessGatewayDomain() {
		return accessGatewayDomain;
	}
	protected int getAccessGatewayPort() {
		return accessGatewayPort;
	}

	public void setAccessGatewayDomain(String accessGatewayDomain) {
		this.accessGatewayDomain = accessGatewayDomain;
	}

	public void setAccessGatewayPort(int accessGatewayPort) {
		this.accessGatewayPort = accessGatewayPort;
	}
	
}
