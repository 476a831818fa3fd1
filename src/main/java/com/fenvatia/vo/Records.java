/*
 * Serializable record of one body-composition measurement for a user: date, weight, BMI, body fat,
 * muscle, water, bone mass, basal metabolism and body age. Most of these have a companion int
 * level. Nothing is computed here; every value is stored exactly as passed in. The constructor
 * fills only the measured values, while levels and body age come from setters.
 */
package com.fenvatia.vo;

import java.io.Serializable;

/**
 * 授权用户测量的数据
 * 用户id	用户标识	String(16)
 * 测量日	String(24)	1441679040
 * 体重	float(10)	85.5
 * bmi	float(10)	85.5
 * bmi等级	byte(1)	
 * 体脂	float(10)	16.3
 * 体脂等级	byte(1)	
 * 全身肌肉	float(10)	42.8
 * 全身肌肉等级	byte(1)	
 * 全身水份	float(10)	60.9
 * 全身水份等级	byte(1)	
 * 全身骨量	float(10)	
 * 全身骨量等级	byte(1)	
 * 基础代谢kcal	int(4)	 
 * 基础代谢等级	byte(1)
 * 身体年龄	int(4)	27
 * 身体年龄等级	byte(1)
 */
public class Records implements Serializable{
	private static final long serialVersionUID = 123547564876544334L;

	//用户id
	private String uid;
	
	//测量日	 
	private int record_date;
	//体重
	private float body_mass;
	//bmi
	private float body_mass_index;
	//bmi等级
	private int body_mass_index_level;
	 //体脂
	private float body_fat_percentage;
	//体脂等级
	private int body_fat_level;
	//全身肌肉
	private float body_muscle_percentage;
	 //全身肌肉等级
	private int body_muscle_level;
	//全身水份
	private float body_water_percentage;
	//全身水份等级
	private int body_water_level;
	//全身骨量
	private float bone_mass;
	//全身骨量等级
	private int bone_mass_level;
	//基础代谢kcal
	private float basal_metabolic_rate;
	//基础代谢等级
	private int basal_metabolic_level;
	//身体年龄
	private int body_age;
	//身体年龄等级
	private int body_age_level;
	
	
	
	/**
	 * Leaves uid null and every numeric field 0; all values then have to come from setters.
	 */
	public Records() {
		super();
	}

	/**
	 * Sets only uid, record_date and the seven measured floats. body_age and all seven level
	 * fields stay at 0, so an unset level looks the same as a level deliberately set to 0.
	 */
	public Records(String uid, int record_date, float body_mass,
			float body_mass_index, float body_fat_percentage,
			float body_muscle_percentage, float body_water_percentage,
			float bone_mass, float basal_metabolic_rate) {
		super();
		this.uid = uid;
		// An int count such as 1441679040 (seconds, matching the class doc) fits, since int holds
		// values up to 2147483647.
		this.record_date = record_date;
		this.body_mass = body_mass;
		this.body_mass_index = body_mass_index;
		this.body_fat_percentage = body_fat_percentage;
		this.body_muscle_percentage = body_muscle_percentage;
		this.body_water_percentage = body_water_percentage;
		this.bone_mass = bone_mass;
		this.basal_metabolic_rate = basal_metabolic_rate;
		
	}

	public int getBasal_metabolic_level() {
		return basal_metabolic_level;
	}

	/**
	 * Kept as a float, so fractional kcal values are stored as given.
	 */
	public float getBasal_metabolic_rate() {
		return basal_metabolic_rate;
	}

	public int getBody_age() {
		return body_age;
	}

	public int getBody_age_level() {
		return body_age_level;
	}

	public int getBody_fat_level() {
		return body_fat_level;
	}

	public float getBody_fat_percentage() {
		return body_fat_percentage;
	}

	public float getBody_mass() {
		return body_mass;
	}

	public float getBody_mass_index() {
		return body_mass_index;
	}

	public int getBody_mass_index_level() {
		return body_mass_index_level;
	}

	public int getBody_muscle_level() {
		return body_muscle_level;
	}

	public float getBody_muscle_percentage() {
		return body_muscle_percentage;
	}

	public int getBody_water_level() {
		return body_water_level;
	}

	public float getBody_water_percentage() {
		return body_water_percentage;
	}

	public float getBone_mass() {
		return bone_mass;
	}

	public int getBone_mass_level() {
		return bone_mass_level;
	}

	public int getRecord_date() {
		return record_date;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Setters do no range checks. Level fields take any int, even though the class doc lists them
	 * as one byte.
	 */
	public void setBasal_metabolic_level(int basal_metabolic_level) {
		this.basal_metabolic_level = basal_metabolic_level;
	}

	public void setBasal_metabolic_rate(float basal_metabolic_rate) {
		this.basal_metabolic_rate = basal_metabolic_rate;
	}

	public void setBody_age(int body_age) {
		this.body_age = body_age;
	}

	public void setBody_age_level(int body_age_level) {
		this.body_age_level = body_age_level;
	}

	public void setBody_fat_level(int body_fat_level) {
		this.body_fat_level = body_fat_level;
	}

	public void setBody_fat_percentage(float body_fat_percentage) {
		this.body_fat_percentage = body_fat_percentage;
	}

	public void setBody_mass(float body_mass) {
		this.body_mass = body_mass;
	}

	public void setBody_mass_index(float body_mass_index) {
		this.body_mass_index = body_mass_index;
	}

	public void setBody_mass_index_level(int body_mass_index_level) {
		this.body_mass_index_level = body_mass_index_level;
	}

	public void setBody_muscle_level(int body_muscle_level) {
		this.body_muscle_level = body_muscle_level;
	}

	public void setBody_muscle_percentage(float body_muscle_percentage) {
		this.body_muscle_percentage = body_muscle_percentage;
	}

	public void setBody_water_level(int body_water_level) {
		this.body_water_level = body_water_level;
	}

	public void setBody_water_percentage(float body_water_percentage) {
		this.body_water_percentage = body_water_percentage;
	}

	public void setBone_mass(float bone_mass) {
		this.bone_mass = bone_mass;
	}

	public void setBone_mass_level(int bone_mass_level) {
		this.bone_mass_level = bone_mass_level;
	}

	public void setRecord_date(int record_date) {
		this.record_date = record_date;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Lists all seventeen fields in declaration order, so a new field has to be added here by hand
	 * to show up.
	 */
	@Override
	public String toString() {
		return "Records [uid=" + uid + ", record_date=" + record_date
				+ ", body_mass=" + body_mass + ", body_mass_index="
				+ body_mass_index + ", body_mass_index_level="
				+ body_mass_index_level + ", body_fat_percentage="
				+ body_fat_percentage + ", body_fat_level=" + body_fat_level
				+ ", body_muscle_percentage=" + body_muscle_percentage
				+ ", body_muscle_level=" + body_muscle_level
				+ ", body_water_percentage=" + body_water_percentage
				+ ", body_water_level=" + body_water_level + ", bone_mass="
				+ bone_mass + ", bone_mass_level=" + bone_mass_level
				+ ", basal_metabolic_rate=" + basal_metabolic_rate
				+ ", basal_metabolic_level=" + basal_metabolic_level
				+ ", body_age=" + body_age + ", body_age_level="
				+ body_age_level + "]";
	}

	
}
