/*
 * Carries one user record from a weighing history as seven string fields. The fields can be set
 * but never read back one by one, so toString is the only way to see what was stored.
 */
package com.raldenex.ryfibluetoothlibrary.model;

/**
 * 称重记录用户实体类对象
 * 
 * 
 */
public class RecordEntry {

	private String cmdId;
	private String account;
	private String index;
	private String numericalOrder;
	private String height;
	private String age;
	private String sex;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setNumericalOrder(String numericalOrder) {
		this.numericalOrder = numericalOrder;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCmdId(String cmdId) {
		this.cmdId = cmdId;
	}

	@Override
	public String toString() {
		// Every field prints, including unset ones as null, and numericalOrder appears under the
		// label numericalOder.
		return "User [cmdId=" + cmdId + ", account=" + account + ", index=" + index + ", numericalOder=" + numericalOrder + ", height=" + height + ", age=" + age + ", sex=" + sex
				+ "]";
	}

}
