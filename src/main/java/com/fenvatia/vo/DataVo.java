/*
 * Generic response envelope holding a success flag, a message, a type tag, a user id, a
 * creation-time string and a typed payload. The four-argument constructor stamps created_at from
 * DateHelper.currentDate() through toString. The five-argument constructor, which takes the
 * payload, leaves created_at null until setCreated_at is called. toString leaves out created_at.
 */
package com.fenvatia.vo;

import com.fenvatia.core.DateHelper;

import java.io.Serializable;

/**
 * 接口返回结果
 * 
 *
 */
public class DataVo<T> implements Serializable {
	private static final long serialVersionUID = 1213232153643264334L;
	private boolean result; // 成功
	private String  result_msg; // 错误信息
	private String  type;// JSON
	private String  uid; // 用户id
	private String  created_at;//操作时间
	private T      data; // 真实数据

	public DataVo() {
		super();
	}

	public DataVo(boolean result, String result_msg, String type, String uid) {
		super();
		this.result = result;
		this.result_msg = result_msg;
		this.type = type;
		this.uid = uid;
		// The text format is whatever toString of DateHelper.currentDate() gives.
		this.created_at=DateHelper.currentDate().toString();
	}
	
	public DataVo(boolean result, String result_msg, String type, String uid,
			T data) {
		super();
		this.result = result;
		this.result_msg = result_msg;
		this.type = type;
		this.uid = uid;
		// created_at is not set here, unlike in the four-argument constructor.
		this.data = data;
	}

	public String getCreated_at() {
		return created_at;
	}

	public T getData() {
		return data;
	}

	public String getResult_msg() {
		return result_msg;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public boolean isResult() {
		return result;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "DataVo [result=" + result + ", result_msg=" + result_msg
				+ ", type=" + type + ", uid=" + uid + " , data=" + data
				+ "]";
	}

}
