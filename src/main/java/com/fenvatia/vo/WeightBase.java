package com.fenvatia.vo;

import java.util.Date;

public class WeightBase {
	private int syncOptUId;
	private int userId;
	private String deviceNo;
	private String deviceName;
	private String macNo;
	private String deviceUUID;
	private Short platform = 01;
	private Short dataType = 00;
	private int deviceVer = 1;
	private float weight = 0;
	private float fat = 0;
	private int resistance = 0;
	private Date createTime;

	public WeightBase() {

	}
	
	public WeightBase(int userId, String deviceNo, String deviceName,
			String macNo, String deviceUUID,short platform, short dataType,
			int deviceVer, float weight, float fat, int resistance,
			Date createTime) {
		super();
		this.userId = userId;
		this.deviceNo = deviceNo;
		this.deviceName = deviceName;
		this.macNo = macNo;
		this.deviceUUID = deviceUUID;
		this.platform = platform;
		this.dataType = dataType;
		this.deviceVer = deviceVer;
		this.weight = weight;
		this.fat = fat;
		this.resistance = resistance;
		this.createTime = createTime;
	}
	
	public WeightBase(int userId, String deviceNo, String deviceName,
			String macNo, String deviceUUID,Short platform, Short dataType,
			int deviceVer, float weight, float fat, int resistance,
			Date createTime) {
		super();
		this.userId = userId;
		this.deviceNo = deviceNo;
		this.deviceName = deviceName;
		this.macNo = macNo;
		this.deviceUUID = deviceUUID;
		this.platform = platform;
		this.dataType = dataType;
		this.deviceVer = deviceVer;
		this.weight = weight;
		this.fat = fat;
		this.resistance = resistance;
		this.createTime = createTime;
	}
 
	public Date getCreateTime() {
		return createTime;
	}

	public Short getDataType() {
		return dataType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public int getDeviceVer() {
		return deviceVer;
	}

	public float getFat() {
		return fat;
	}

	public String getMacNo() {
		return macNo;
	}

	public Short getPlatform() {
		return platform;
	}

	public int getResistance() {
		return resistance;
	}

	public int getSyncOptUId() {
		return syncOptUId;
	}

	public int getUserId() {
		return userId;
	}

	public float getWeight() {
		return weight;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDataType(Short dataType) {
		this.dataType = dataType;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public void setDeviceVer(int deviceVer) {
		this.deviceVer = deviceVer;
	}

	public void setFat(float fat) {
		this.fat = fat;
	}

	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}

	public void setPlatform(Short platform) {
		this.platform = platform;
	}

	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

	public void setSyncOptUId(int syncOptUId) {
		this.syncOptUId = syncOptUId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

}
