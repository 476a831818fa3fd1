package com.fenvatia.vo;

public class WeiboUser extends User {

	private String weibo_uid;

	public WeiboUser() {
		super();
	}

	public WeiboUser(String weibo_uid, int fenvatia_uid, String screen_name,
			String profile_image_url, String biological_sex, String blood_type,
			String birth_date, int height, float baseline_weights) {
		super(fenvatia_uid, screen_name, profile_image_url, biological_sex,
				blood_type, birth_date, height, baseline_weights);
		this.weibo_uid = weibo_uid;
	}

	public String getWeibo_uid() {
		return weibo_uid;
	}

	public void setWeibo_uid(String weibo_uid) {
		this.weibo_uid = weibo_uid;
	}

	@Override
	public String toString() {
		return "WeiboUser [weibo_uid=" + weibo_uid + "]";
	}

}
