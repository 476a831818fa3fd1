package com.fenvatia.vo;

import java.io.Serializable;

public class UserBase implements Serializable {
	private static final long serialVersionUID = 121321321231242L;
	private int id;
	private String userName;
	private int puId;
	private String relevanceName;
	private String phoneNo;
	private String password;
	private short status;
	private short registerType;
	private int userId;
	private String realName;
	private String avatarUrl;
	private int birthday = 0;
	private short sex = 1;
	private short unit = 1;
	private int height = 0;
	private int waistLine = 85;
	private int bust = 90;
	private float basisWeight = 0;
	private float basisFat = 0;
		
	public UserBase(){
		
	}
	
	public UserBase(int id,int puId,String relevanceName,String phoneNo,
			String password,short status,int userId,float basisFat){
		this.id = id;
		this.puId = puId;
		this.relevanceName = relevanceName;
		this.phoneNo = phoneNo;
		this.password = password;
		this.status=status;
		this.userId = userId;
		this.basisFat = basisFat;
	}
		
	public UserBase(int id, String userName, int puId,
			String relevanceName, String phoneNo, String password, short status,
			short registerType, int userId, String realName, String avatarUrl,
			int birthday, short sex, short unit, int height, int waistLine,
			int bust, float basisWeight, float basisFat) {
		super();
		this.id = id;
		this.userName = userName;
		this.puId = puId;
		this.relevanceName = relevanceName;
		this.phoneNo = phoneNo;
		this.password = password;
		this.status = status;
		this.registerType = registerType;
		this.userId = userId;
		this.realName = realName;
		this.avatarUrl = avatarUrl;
		this.birthday = birthday;
		this.sex = sex;
		this.unit = unit;
		this.height = height;
		this.waistLine = waistLine;
		this.bust = bust;
		this.basisWeight = basisWeight;
		this.basisFat = basisFat;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public float getBasisFat() {
		return basisFat;
	}

	public float getBasisWeight() {
		return basisWeight;
	}

	public int getBirthday() {
		return birthday;
	}

	public int getBust() {
		return bust;
	}

	public int getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}
	public String getPassword() {
		return password;
	}
	public String getPhoneNo() {
		return phoneNo;
	}

	public int getPuId() {
		return puId;
	}

	public String getRealName() {
		return realName;
	}

	public short getRegisterType() {
		return registerType;
	}

	public String getRelevanceName() {
		return relevanceName;
	}

	public short getSex() {
		return sex;
	}

	public short getStatus() {
		return status;
	}

	public short getUnit() {
		return unit;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getWaistLine() {
		return waistLine;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setBasisFat(float basisFat) {
		this.basisFat = basisFat;
	}

	public void setBasisWeight(float basisWeight) {
		this.basisWeight = basisWeight;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public void setBust(int bust) {
		this.bust = bust;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPuId(int puId) {
		this.puId = puId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRegisterType(short registerType) {
		this.registerType = registerType;
	}

	public void setRelevanceName(String relevanceName) {
		this.relevanceName = relevanceName;
	}

	public void setSex(short sex) {
		this.sex = sex;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public void setUnit(short unit) {
		this.unit = unit;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWaistLine(int waistLine) {
		this.waistLine = waistLine;
	}

	@Override
	public String toString() {
		return "UserBase [id=" + id + ", userName=" + userName + ", puId="
				+ puId + ", relevanceName=" + relevanceName + ", phoneNo="
				+ phoneNo + ", password=" + password + ", status=" + status
				+ ", registerType=" + registerType + ", userId=" + userId
				+ ", realName=" + realName + ", avatarUrl=" + avatarUrl
				+ ", birthday=" + birthday + ", sex=" + sex + ", unit=" + unit
				+ ", height=" + height + ", waistLine=" + waistLine + ", bust="
				+ bust + ", basisWeight=" + basisWeight + ", basisFat="
				+ basisFat + "]";
	}
}
