/*
 * Holds one vehicle check result as a LitePal record: an overall score plus per-area integer
 * values, tagged with the device mac that produced them. Callers fill it through the setters and
 * save it with the inherited DataSupport methods. The getters return what was set, or 0 for any
 * field never set.
 */
package com.meizu.lifekit.entity.gooddriver;

import org.litepal.crud.DataSupport;

public class DetectResData extends DataSupport
{
	private int score;//得分
	private int voltage;//电瓶
	private int cooling;//冷却系
	private int airIntake;//进气系
	private int tire;//轮胎
	private int trouble;//故障
	private int out;//排气
	private int idle;
	/**
	 * mac links a result to the device it came from; it is the only non-numeric field and stays
	 * null until setMac is called.
	 */
	private String mac;

	public int getAirIntake()
	{
		return airIntake;
	}

	public int getCooling()
	{
		return cooling;
	}

	public int getIdle()
	{
		return idle;
	}

	public String getMac()
	{
		return mac;
	}

	public int getOut()
	{
		return out;
	}

	public int getScore()
	{
		return score;
	}

	public int getTire()
	{
		return tire;
	}

	public int getTrouble()
	{
		return trouble;
	}

	public int getVoltage()
	{
		return voltage;
	}

	public void setAirIntake(int airIntake)
	{
		this.airIntake = airIntake;
	}

	public void setCooling(int cooling)
	{
		this.cooling = cooling;
	}

	public void setIdle(int idle)
	{
		this.idle = idle;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public void setOut(int out)
	{
		this.out = out;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public void setTire(int tire)
	{
		this.tire = tire;
	}

	public void setTrouble(int trouble)
	{
		this.trouble = trouble;
	}

	public void setVoltage(int voltage)
	{
		this.voltage = voltage;
	}
}
