package com.fenvatia.vo;

import java.io.Serializable;

public class WeiboDevice implements Serializable {

	private static final long serialVersionUID = 121432532536475L;

	private String device_id;

	private String deviceName;

	private String macNo;

	private String mac;

	private String mac_for_ios;

	private String mac_for_android;
	
	private String deviceUUID = "9ABFC1D3-EA97-1758-7FBC-62D96360F407";

	public WeiboDevice() {

	}
 
	public WeiboDevice(String device_id, String deviceName, String mac,
			String mac_for_ios, String macNo) {
		super();
		this.device_id = device_id;
		this.macNo = macNo;
		this.mac = mac;
		this.mac_for_ios = mac_for_ios;
		mac_for_android = macNo;
		if(mac_for_android == null){
			mac_for_android = "";
		}
		deviceUUID = "9ABFC1D3-EA97-1758-7FBC-".replace(":", "");
		this.deviceName=deviceName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getMac() {
		return mac;
	}

	public String getMacNo() {
		return macNo;
	}

	public String getMac_for_android() {
		return mac_for_android;
	}

	public String getMac_for_ios() {
		return mac_for_ios;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}

	public void setMac_for_android(String mac_for_android) {
		this.mac_for_android = mac_for_android;
	}

	public void setMac_for_ios(String mac_for_ios) {
		this.mac_for_ios = mac_for_ios;
	}

}
