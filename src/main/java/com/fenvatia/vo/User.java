package com.fenvatia.vo;

public class User {

	private int fenvatia_uid;
	private String screen_name;
	private String profile_image_url;
	private String biological_sex;
	private String blood_type;
	private String birth_date;
	private int height;
	private float body_mass;
	private float baseline_weights;
	private boolean isUpdate=false;

	public User() {
	}

	public User(int fenvatia_uid, String screen_name, String profile_image_url,
			String biological_sex, String blood_type, String birth_date,
			int height, float baseline_weights) {
		super();
		this.fenvatia_uid = fenvatia_uid;
		this.screen_name = screen_name;
		this.profile_image_url = profile_image_url;
		this.biological_sex = biological_sex;
		this.blood_type = blood_type;
		this.birth_date = birth_date;
		this.height = height;
		this.baseline_weights = baseline_weights;
	}

	public float getBaseline_weights() {
		return baseline_weights;
	}

	public String getBiological_sex() {
		return biological_sex;
	}

	public String getBirth_date() {
		return birth_date;
	}

	public String getBlood_type() {
		return blood_type;
	}

	public float getBody_mass() {
		return body_mass;
	}

	public int getHeight() {
		return height;
	}

	public boolean getIsUpdate(){
		return isUpdate;
	}
	
	public String getProfile_image_url() {
		return profile_image_url;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public int getFenvatia_uid() {
		return fenvatia_uid;
	}
	public void setBaseline_weights(float baseline_weights) {
		this.baseline_weights = baseline_weights;
	}
	public void setBiological_sex(String biological_sex) {
		this.biological_sex = biological_sex;
	}
	public void setBirth_date(String birth_date) {
		this.birth_date = birth_date;
	}
	public void setBlood_type(String blood_type) {
		this.blood_type = blood_type;
	}
	public void setBody_mass(float body_mass) {
		this.body_mass = body_mass;
	}
	public void setHeight(int height) {
		this.height = height;
	}

   public void setIsUpdate(boolean isUpdate){
	   this.isUpdate=isUpdate;
   }
	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}
	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public void setFenvatia_uid(int fenvatia_uid) {
		this.fenvatia_uid = fenvatia_uid;
	}

	@Override
	public String toString() {
		return "User [fenvatia_uid=" + fenvatia_uid + ", screen_name="
				+ screen_name + ", profile_image_url=" + profile_image_url
				+ ", biological_sex=" + biological_sex + ", blood_type="
				+ blood_type + ", birth_date=" + birth_date + ", height="
				+ height + ", body_mass=" + body_mass + ", baseline_weights="
				+ baseline_weights + ", isUpdate=" + isUpdate + "]";
	}

}
