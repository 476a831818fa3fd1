/*
 * Holds the remote login state: the login flag, username, password and remote session. Only code
 * in the package can set these values, and anyone can read them.
 */
package com.galdarix.uhome.usdk.api;

public class uSDKRemoteUserLoginInfo {
	/**
	 * Boxed type, so the constructor can store null here. The initial false is always overwritten
	 * by the constructor.
	 */
	private Boolean isLogin = false;
	private String username;
	private String userpass;
	private String remoteSession;

	protected uSDKRemoteUserLoginInfo(Boolean isLogin, String username,
			String userpass, String remoteSession) {
		this.isLogin = isLogin;
		this.username = username;
		this.userpass = userpass;
		this.remoteSession = remoteSession;
	}

	public Boolean getIsLogin() {
		return isLogin;
	}

	public String getRemoteSession() {
		return remoteSession;
	}

	public String getUsername() {
		return this.username;
	}

	public String getUserpass() {
		return this.userpass;
	}

	protected void setIsLogin(Boolean isLogin) {
		this.isLogin = isLogin;
	}

	protected void setRemoteSession(String session) {
		this.remoteSession = session;
	}

	protected void setUsername(String userId) {
		this.username = userId;
	}

	protected void setUserpass(String userpass) {
		this.userpass = userpass;
	}

}
