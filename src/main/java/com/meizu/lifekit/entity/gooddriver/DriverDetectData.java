/*
 * Stores one set of live engine readings as a LitePal record, mostly as floats. Several readings
 * come in pairs, a measured value next to a standard one (ect with ectStand, rpm with rpmStand),
 * so a caller can compare them after loading. The class does no comparison itself and only sets
 * and returns fields.
 */
package com.meizu.lifekit.entity.gooddriver;

import org.litepal.crud.DataSupport;

public class DriverDetectData extends DataSupport
{
	private float airIntake;//进气温度
	private float catemp;//催化温度
	private float ect;//实测水温
	private float ectStand;//标准水温
	/**
	 * errornum is the only int here; it holds a count, so the individual codes are not kept in
	 * this record.
	 */
	private int errornum;//错误码的个数
	private float o2;//氧含量
	private float rpm;//实测转速
	private float rpmStand;
	private float voltage;

	public float getAirIntake()
	{
		return airIntake;
	}

	public float getCatemp()
	{
		return catemp;
	}

	public float getEct()
	{
		return ect;
	}

	public float getEctStand()
	{
		return ectStand;
	}

	public int getErrornum()
	{
		return errornum;
	}

	public float getO2()
	{
		return o2;
	}

	public float getRpm()
	{
		return rpm;
	}

	public float getRpmStand()
	{
		return rpmStand;
	}

	public float getVoltage()
	{
		return voltage;
	}

	public void setAirIntake(float airIntake)
	{
		this.airIntake = airIntake;
	}

	public void setCatemp(float catemp)
	{
		this.catemp = catemp;
	}

	public void setEct(float ect)
	{
		this.ect = ect;
	}

	public void setEctStand(float ectStand)
	{
		this.ectStand = ectStand;
	}

	public void setErrornum(int errornum)
	{
		this.errornum = errornum;
	}

	public void setO2(float o2)
	{
		this.o2 = o2;
	}

	public void setRpm(float rpm)
	{
		this.rpm = rpm;
	}

	public void setRpmStand(float rpmStand)
	{
		this.rpmStand = rpmStand;
	}

	public void setVoltage(float voltage)
	{
		this.voltage = voltage;
	}
}
