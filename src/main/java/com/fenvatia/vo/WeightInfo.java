package com.fenvatia.vo;

import java.util.Date;

/**
 * One weighing with the body indexes computed from it; getTimeStamp gives createTime in Unix seconds.
 */
public class WeightInfo {

	private long id;
	private int userId;
	private float weight;
	private float bmi;
	private float bmr;
	private float fat;
	private float water;
	private float muscle;
	private float bone;
	private int kcal;
	private int visceraFat;
	private int somaAge;
	private int resistance;
	private Short dataType;
	private int deviceVer;
	private Short platform;
	private short status;
	private boolean deleted;
	private String deviceName;
	private String deviceNo;
	private String deviceUUID;
	private String macNo;
	private int syncOptUserId;
	private Date createTime;
	private Date syncTime;

	public void setId(long id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public float getBmi() {
		return bmi;
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public float getBmr() {
		return bmr;
	}

	public void setBmr(float bmr) {
		this.bmr = bmr;
	}

	public float getFat() {
		return fat;
	}

	public void setFat(float fat) {
		this.fat = fat;
	}

	public float getWater() {
		return water;
	}

	public void setWater(float water) {
		this.water = water;
	}

	public float getMuscle() {
		return muscle;
	}

	public void setMuscle(float muscle) {
		this.muscle = muscle;
	}

	public float getBone() {
		return bone;
	}

	public void setBone(float bone) {
		this.bone = bone;
	}

	public void setKcal(int kcal) {
		this.kcal = kcal;
	}

	public void setVisceraFat(int visceraFat) {
		this.visceraFat = visceraFat;
	}

	public void setSomaAge(int somaAge) {
		this.somaAge = somaAge;
	}

	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

	public void setDataType(Short dataType) {
		this.dataType = dataType;
	}

	public void setDeviceVer(int deviceVer) {
		this.deviceVer = deviceVer;
	}

	public void setPlatform(Short platform) {
		this.platform = platform;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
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

	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}

	public void setSyncOptUserId(int syncOptUserId) {
		this.syncOptUserId = syncOptUserId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setSyncTime(Date syncTime) {
		this.syncTime = syncTime;
	}

	public long getTimeStamp() {
		return createTime.getTime() / 1000;
	}
}
