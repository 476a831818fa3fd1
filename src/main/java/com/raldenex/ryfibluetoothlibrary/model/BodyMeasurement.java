/*
 * Holds one body-composition reading as plain string fields, with no parsing, validation or unit
 * handling, and every field stays null until its setter runs. Each value is stored and returned
 * exactly as given, so getters and toString report whatever text the setter received. Weight has a
 * setter but no getter, so it can only be seen through toString.
 */
package com.raldenex.ryfibluetoothlibrary.model;

/**
 * 测试数据实体类对象
 * 
 * 
 */
public class BodyMeasurement {

	/**
	 * All twelve values are Strings, so their units, precision and numeric meaning are up to
	 * whoever fills and reads them.
	 */
	private String time;
	private String weight;
	private String bodyFat;
	private String bodyAge;
	private String bmr;
	private String bmi;
	private String muscle;
	private String bone;
	private String water;
	private String subcutaneousFat;
	private String visceralFat;
	private String ryfitIndex;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBodyFat() {
		return bodyFat;
	}

	public void setBodyFat(String bodyFat) {
		this.bodyFat = bodyFat;
	}

	public String getBodyAge() {
		return bodyAge;
	}

	public void setBodyAge(String bodyAge) {
		this.bodyAge = bodyAge;
	}

	public String getBmr() {
		return bmr;
	}

	public void setBmr(String bmr) {
		this.bmr = bmr;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getMuscle() {
		return muscle;
	}

	public void setMuscle(String muscle) {
		this.muscle = muscle;
	}

	public String getBone() {
		return bone;
	}

	public void setBone(String bone) {
		this.bone = bone;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getSubcutaneousFat() {
		return subcutaneousFat;
	}

	public void setSubcutaneousFat(String subcutaneousFat) {
		this.subcutaneousFat = subcutaneousFat;
	}

	public String getVisceralFat() {
		return visceralFat;
	}

	public void setVisceralFat(String visceralFat) {
		this.visceralFat = visceralFat;
	}

	public String getRyfitIndex() {
		return ryfitIndex;
	}

	public void setRyfitIndex(String ryfitIndex) {
		this.ryfitIndex = ryfitIndex;
	}

	@Override
	public String toString() {
		// The labels differ from the field names: bodyFat prints as bf, subcutaneousFat as sfat,
		// visceralFat as infat and bodyAge as bodyage. Fields print in a different order from
		// their declaration, and unset fields print as the text null.
		return "TestDataInfo [weight=" + weight + ", time=" + time + ", bf=" + bodyFat + ", watrer=" + water + ", muscle=" + muscle + ", bone=" + bone + ", bmr="
				+ bmr + ", sfat=" + subcutaneousFat + ", infat=" + visceralFat + ", bodyage=" + bodyAge + ", bmi=" + bmi + ", ryfitIndex=" + ryfitIndex + "]";
	}

}
