package com.fenvatia.vo;

import java.io.Serializable;

public class SyncDataRecordsVo implements Serializable {

	private static final long serialVersionUID = 123423543643L;
	private float body_mass;
	private int record_date;
	private float body_mass_index;
	private float body_fat_percentage;
	private float body_muscle_percentage;
	private float body_water_percentage;
	private float bone_mass;
	private int basal_metabolic_rate;
	private int body_age;

	public SyncDataRecordsVo() {

	}

	public SyncDataRecordsVo(float body_mass, int record_date,
			float body_mass_index, float body_fat_percentage,
			float body_muscle_percentage, float body_water_percentage,
			float bone_mass, int basal_metabolic_rate, int body_age) {
		super();
		this.body_mass = body_mass;
		this.record_date = record_date;
		this.body_mass_index = body_mass_index;
		this.body_fat_percentage = body_fat_percentage;
		this.body_muscle_percentage = body_muscle_percentage;
		this.body_water_percentage = body_water_percentage;
		this.bone_mass = bone_mass;
		this.basal_metabolic_rate = basal_metabolic_rate;
		this.body_age = body_age;
	}

	public int getBasal_metabolic_rate() {
		return basal_metabolic_rate;
	}

	public int getBody_age() {
		return body_age;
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

	public float getBody_muscle_percentage() {
		return body_muscle_percentage;
	}

	public float getBody_water_percentage() {
		return body_water_percentage;
	}

	public float getBone_mass() {
		return bone_mass;
	}

	public int getRecord_date() {
		return record_date;
	}

	public void setBasal_metabolic_rate(int basal_metabolic_rate) {
		this.basal_metabolic_rate = basal_metabolic_rate;
	}

	public void setBody_age(int body_age) {
		this.body_age = body_age;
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

	public void setBody_muscle_percentage(float body_muscle_percentage) {
		this.body_muscle_percentage = body_muscle_percentage;
	}

	public void setBody_water_percentage(float body_water_percentage) {
		this.body_water_percentage = body_water_percentage;
	}

	public void setBone_mass(float bone_mass) {
		this.bone_mass = bone_mass;
	}

	public void setRecord_date(int record_date) {
		this.record_date = record_date;
	}

	@Override
	public String toString() {
		return "SyncDataRecordsVo [body_mass=" + body_mass + ", record_date="
				+ record_date + ", body_mass_index=" + body_mass_index
				+ ", body_fat_percentage=" + body_fat_percentage
				+ ", body_muscle_percentage=" + body_muscle_percentage
				+ ", body_water_percentage=" + body_water_percentage
				+ ", bone_mass=" + bone_mass + ", basal_metabolic_rate="
				+ basal_metabolic_rate + ", body_age=" + body_age + "]";
	}

}
