/*
 * Stores one paired device as a LitePal row, keyed by mac and linked to a Device object. The
 * vehicle, device and parameter details are kept as opaque Strings, as is markCode. The class only
 * sets and returns them and parses none of them.
 */
package com.meizu.lifekit.entity.gooddriver;

import com.meizu.lifekit.entity.Device;

import org.litepal.crud.DataSupport;

public class GoodDriverDevice extends DataSupport
{
	private int id;
	private String mac;
	/**
	 * device holds a reference to a Device object rather than a copy of its fields, so changes
	 * made through the object returned by getDevice affect that same instance.
	 */
	private Device device;
	private String vehicleinfo;
	private String deviceinfo;
	private String markCode;
	private String paramsinfo;

	public Device getDevice()
	{
		return device;
	}

	public String getDeviceinfo()
	{
		return deviceinfo;
	}

	public int getId()
	{
		return id;
	}

	public String getMac()
	{
		return mac;
	}

	public String getMarkCode()
	{
		return markCode;
	}

	public String getParamsinfo()
	{
		return paramsinfo;
	}

	public String getVehicleinfo()
	{
		return vehicleinfo;
	}

	public void setDevice(Device device)
	{
		this.device = device;
	}

	public void setDeviceinfo(String deviceinfo)
	{
		this.deviceinfo = deviceinfo;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public void setMarkCode(String markCode)
	{
		this.markCode = markCode;
	}

	public void setParamsinfo(String paramsinfo)
	{
		this.paramsinfo = paramsinfo;
	}

	public void setVehicleinfo(String vehicleinfo)
	{
		this.vehicleinfo = vehicleinfo;
	}
}
