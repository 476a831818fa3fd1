/*
 * Serializable bundle linking one device's identifiers to a list of SycnDataVo sync entries and a
 * list of ProtocolVo protocols. The three-argument constructor copies device_id and both MAC
 * strings out of a WeiboDevice once. Later changes to that device are not seen here. Both lists
 * are stored by reference, so changes the caller makes to them afterwards are visible through the
 * getters.
 */
package com.fenvatia.vo;

import java.io.Serializable;
import java.util.List;

public class SycnDataProtoVo implements Serializable{
	private static final long serialVersionUID = 13275465854765L;
	private String device_id;
	private String mac_for_android;
	private String mac_for_ios;
	private List<SycnDataVo> sync_data;
	private List<ProtocolVo> protocol_list;
	
	public SycnDataProtoVo() {
		super();
	}

	public SycnDataProtoVo(WeiboDevice device, List<SycnDataVo> sync_data, List<ProtocolVo> protocol_list) {
		super();
		// device must be non-null; otherwise this dereference throws NullPointerException.
		this.device_id = device.getDevice_id();
		this.mac_for_android = device.getMac_for_android();
		this.mac_for_ios = device.getMac_for_ios();
		// The list is not copied, so this object and the caller share it.
		this.sync_data=sync_data;
		this.protocol_list=protocol_list;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getMac_for_android() {
		return mac_for_android;
	}

	public String getMac_for_ios() {
		return mac_for_ios;
	}

	public List<ProtocolVo> getProtocol_list() {
		return protocol_list;
	}

	public List<SycnDataVo> getSync_data() {
		return sync_data;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setMac_for_android(String mac_for_android) {
		this.mac_for_android = mac_for_android;
	}

	public void setMac_for_ios(String mac_for_ios) {
		this.mac_for_ios = mac_for_ios;
	}

	public void setProtocol_list(List<ProtocolVo> protocol_list) {
		this.protocol_list = protocol_list;
	}

	public void setSync_data(List<SycnDataVo> sync_data) {
		this.sync_data = sync_data;
	}

	@Override
	public String toString() {
		// Leaves out device_id and both MAC strings, so two bundles for different devices can
		// print the same.
		return "SycnDataProtoVo [sync_data=" + sync_data
				+ ", protocol_list=" + protocol_list + "]";
	}
	
	
}
