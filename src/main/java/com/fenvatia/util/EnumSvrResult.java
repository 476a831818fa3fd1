/*
 * Lists server result codes, each pairing a number with a Chinese and an English message.
 */
package com.fenvatia.util;

public enum EnumSvrResult {
	OK(0,"成功！","OK!"), 
	ERROR(1, "喔唷！服务器错误！","Sorry! Server Error!"), 
	ERROR_UNAUTHORIZED_ACCESS(2, "喔唷！ 您不能非法访问","Sorry ! Not illegal access ."),
	ERROR_PASSWORD_FOTMAT(3, "喔唷！您输入的密码包含非法字符","Sorry ! The password you entered contains illegal characters."),
	
	/**
	 * getVal returns the declared number, not the ordinal: this constant has value 5 but ordinal
	 * 4.
	 */
	ERROR_ACCESS_PARAMETER(5, "喔唷！ 您不能非法访问","Sorry !Access parameter error.");  
	
	private int val;
	private String nameCn;
	private String nameEn;

	private EnumSvrResult(int val, String nameCn, String nameEn) {
		this.val = val;
		this.nameCn = nameCn;
		this.nameEn = nameEn;
	}

	public String getNameCn() {
		return nameCn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public int getVal() {
		return val;
	}
}
