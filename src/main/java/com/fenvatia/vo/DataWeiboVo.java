/*
 * Serializable holder of a type tag, a user id, a creation Date and a raw JSON string payload.
 * Unlike DataVo, the time is kept as a Date and the payload is untyped text. The payload field is
 * jsonData, but its accessors are named getData and setData, so bean-style access sees the
 * property as data.
 */
package com.fenvatia.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口返回结果
 * 
 *
 */
public class DataWeiboVo implements Serializable {
	/**
	 * Has the same serialVersionUID value as DataVo. The two classes are separate, so the shared
	 * number does not link their serialized forms.
	 */
	private static final long serialVersionUID = 1213232153643264334L;

	private String type;// JSON
	private String uid; // 用户id
	private Date   created_at;//操作时间
	private String jsonData; // 真实数据

	public DataWeiboVo() {
		super();
	}
	
	public DataWeiboVo(String type, String uid, Date created_at,
			String jsonData) {
		super();
		this.type = type;
		this.uid = uid;
		this.created_at = created_at;
		this.jsonData = jsonData;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public String  getData() {
		return jsonData;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setData(String jsonData) {
		this.jsonData = jsonData;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "DataWeiboVo [type=" + type
				+ ", uid=" + uid + ", created_at=" + created_at
				+ ", data=" + jsonData + "]";
	}

	
}
