/*
 * Extends ProtocolVo with the device type as an EnumBLEType, a data length and a device version.
 * Only bleType can be given to a constructor. dataLength and deviceVer start at 0 and change only
 * through their setters. Instances are Serializable, so a change to these fields affects stored
 * forms.
 */
package com.fenvatia.vo;

import com.fenvatia.core.EnumBLEType;

import java.io.Serializable;

/**
 * 云麦→蓝牙物理设备   通信 协议
 * 
 *
 */
public class ProtocolYMVo extends ProtocolVo implements Serializable{
	private static final long serialVersionUID = 134647586523433L;
	private EnumBLEType bleType;  //0x10 身体秤
	private int dataLength;
	private int deviceVer;    //00表示V0. 01表示V1；
	public ProtocolYMVo() {
		super();
	}
	public ProtocolYMVo(EnumBLEType bleType) {
		super();
		this.bleType = bleType;
	}
	public EnumBLEType getBleType() {
		return bleType;
	}
	public int getDataLength() {
		return dataLength;
	}
	public int getDeviceVer() {
		return deviceVer;
	}
	public void setBleType(EnumBLEType bleType) {
		this.bleType = bleType;
	}
	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}
	public void setDeviceVer(int deviceVer) {
		this.deviceVer = deviceVer;
	}
	@Override
	public String toString() {
		// The text includes super.toString() and hashCode(), so it depends on how ProtocolVo
		// implements both. bleType appears twice, once from the field and once from the getter.
		return "ProtocolYMVo [bleType=" + bleType + ", getBleType()="
				+ getBleType() + ",deviceVer=" + deviceVer +"," +  "  dataLength=" + dataLength 
				+ ", getProtocol()="
				+ getProtocol() + ", toString()=" + super.toString()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ "]";
	}


	
}
