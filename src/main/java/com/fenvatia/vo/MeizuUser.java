/*
 * Extends User with one extra string id, meizu_uid. The full constructor passes its other eight
 * values to User's constructor in the same order and then stores meizu_uid.
 */
package com.fenvatia.vo;

/**
 * 魅蓝用户
 * 
 *
 */
public class MeizuUser extends User{
	private String meizu_uid;

	public MeizuUser() {
		super();
	}
	
	public MeizuUser( String meizu_uid,
			int userId, String name, String account, String password,
			String avatar, String token, int sex, float weight) {
		super(userId, name, account, password, avatar, token,sex, weight);
		this.meizu_uid = meizu_uid;
	}


	public String getMeizu_uid() {
		return meizu_uid;
	}

	public void setMeizu_uid(String meizu_uid) {
		this.meizu_uid = meizu_uid;
	}
}
