/*
 * Holds one named attribute value as a pair of strings; uSDKDevice stores these by name and
 * compares their values with equals, and the command path reads the name's suffix to choose how to
 * send.
 */
package com.galdarix.uhome.usdk.api;

import java.io.Serializable;

/**
 * <p>设备属性类 
 * 
 */
public class uSDKDeviceAttribute implements Serializable {
	
	private static final long serialVersionUID = 1470170067720420569L;
	
	private String attrname;	// 属性名
	private String attrvalue;	// 属性值
	
	/**
	 * <p>构造函数
	 * 
	 * @param attrname 属性名
	 * @param attrvalue 属性值
	 */
	public uSDKDeviceAttribute(String attrname, String attrvalue) {
		this.attrname = attrname;
		if(null == attrvalue) {
			this.attrvalue = "";
		}
		this.attrvalue = attrvalue;
	}

	/**
	 * <p>获取属性名
	 * 
	 * @return 属性名
	 */
	public String getAttrname() {
		return attrname;
	}

	/**
	 * <p>获取属性值
	 * 
	 * @return 属性值
	 */
	public String getAttrvalue() {
		return attrvalue;
	}
	
	/**
	 * <p>设置属性名
	 * 
	 * @param attrname 属性名
	 */
	public void setAttrname(String attrname) {
		// Both setters store an empty string for null, so values set through them are never null.
		this.attrname = null == attrname ? "" : attrname;
	}
	
	/**
	 * <p>设置属性值
	 * 
	 * @param attrvalue 属性值
	 */
	public void setAttrvalue(String attrvalue) {
		this.attrvalue = null == attrvalue ? "" : attrvalue;
	}

	@Override
	public String toString() {
		return "uSDKDeviceAttribute [attrname=" + attrname + ", attrvalue="
				+ attrvalue + "]";
	}
}
