/*
 * Describes one access point found during configuration: its SSID, signal strength, encryption
 * type and whether it needs a password; uSDKDeviceConfigInfo keeps these in its AP list.
 */
package com.galdarix.uhome.usdk.api;

import java.io.Serializable;

/**
 * <p>设备配置AP类
 * 
 */
public class uSDKDeviceConfigInfoAP implements Serializable {
	
	private static final long serialVersionUID = 4511821586034710205L;
	private String ssid;           	// SSID
	private int power;				// AP信号强度
	private boolean isNeedPwd;		// 是否需要AP密码
	private uSDKApEncryptionTypeConst encryptionType;	// AP加密类型参见uSDKApEncryptionTypeConst
	
	/**
	 * <p>构造函数
	 * 
	 * @param ssid SSID
	 * @param power 强度
	 * @param encryptionType 加密类型,参见uSDKApEncryptionTypeConst
	 */
	protected uSDKDeviceConfigInfoAP(String ssid, int power, uSDKApEncryptionTypeConst encryptionType){
		// Stores the SSID as given, null included, and leaves isNeedPwd false until setNeedPwd is
		// called.
		this.ssid = ssid;
		this.power = power;
		this.encryptionType = encryptionType;
	}
	
	/**
	 * <p>获取AP加密类型
	 * 
	 * @return 加密类型
	 */
	public uSDKApEncryptionTypeConst getEncryptionType(){
		return this.encryptionType;
	}
	
	/**
	 * <p>获取AP信号强度
	 * 
	 * @return 信号强度
	 */
	public int getPower(){
		return this.power;
	}
	
	/**
	 * <p>获取SSID
	 * 
	 * @return SSID
	 */
	public String getSsid(){
		return this.ssid;
	}
	
	protected boolean isNeedPwd(){
		return this.isNeedPwd;
	}
	
	/**
	 * <p>设置AP加密类型
	 * 
	 * @param encryptionType 加密类型
	 */
	protected void setEncryptionType(uSDKApEncryptionTypeConst encryptionType) {
		this.encryptionType = encryptionType;
	}
	
	/**
	 * <p>设置是否需要密码
	 * 
	 * @param isNeedPwd 是否需要密码
	 */
	protected void setNeedPwd(boolean isNeedPwd) {
		this.isNeedPwd = isNeedPwd;
	}
	
	/**
	 * <p>设置AP信号强度
	 * 
	 * @param power 强度
	 */
	protected void setPower(int power) {
		this.power = power;
	}
	
	/**
	 * <p>设置SSID
	 * 
	 * @param ssid SSID
	 */
	protected void setSsid(String ssid) {
		// Only this setter turns a null SSID into an empty string.
		this.ssid = ssid == null ? "" : ssid;
	}
	
	/**
	 * <p>toString方法
	 * 
	 * @return 字符串
	 */
	@Override
	public String toString() {
		// Prints only the object identity, SSID and power; the encryption type and password flag
		// are left out.
		String str = super.toString() + "\n";
		str += "ssid: " + ssid + "\n";
		str += "power: " + power + "\n";
		
		return str;
	}
}
