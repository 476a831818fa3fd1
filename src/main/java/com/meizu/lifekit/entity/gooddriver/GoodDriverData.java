/*
 * Records one driving trip as a LitePal row and tracks its upload state through the Uploadable
 * interface. A trip is marked by starttime and endtime and filed under date, dateKey and split
 * year, month and day, so rows can be looked up by day or by trip with the two where-clause
 * constants. Callers fill the fields through setters and save the row with DataSupport. getMac,
 * setUploaded and isReUploadable carry @Override and satisfy Uploadable; the other methods are
 * plain accessors.
 */
package com.meizu.lifekit.entity.gooddriver;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class GoodDriverData extends DataSupport implements Uploadable
{
	/**
	 * A where clause with one ? placeholder for LitePal queries; the column name date matches the
	 * date field, so callers bind the stored date value in its string form.
	 */
	public static final String DATE_CONDITION = "date=?";
	/**
	 * Does the same for the starttime column, which picks out a single trip as long as no two
	 * trips share a starttime.
	 */
	public static final String START_TIME_CONDITION = "starttime=?";
	private float averFuelMileCsp;//百公里平均油耗   L/100km
	private float averFuelTimeCsp;//平均每小时的油耗  L/H
	private float cartSpeed;//行驶速度
	private String dateKey;//日期键值,标识不同的日期
	private long date;//日期
	private int year;//年
	private int month;//月
	private int day;//日
	/**
	 * uploaded is an int flag rather than a boolean; setUploaded is the Uploadable hook that
	 * changes it, and it is 0 on a new instance.
	 */
	private int uploaded;//是否上传
	private String mac;//设备的mac地址
	/**
	 * starthour and endhour are Strings kept beside the long starttime and endtime; nothing here
	 * derives one from the other, so the setter calls must keep them consistent.
	 */
	private String starthour;//启动时刻小时数
	private String endhour;//熄火时刻小时数
	private long starttime;//启动时间
	private long endtime;//熄火时间
	/**
	 * errorCode is a float, so it holds a single numeric value per trip rather than a list of
	 * codes.
	 */
	private float errorCode;//故障码
	private float totalMile;//总里程数
	private float totalCost;//总油耗
	private int fastSpeedAcc;//急加速
	private int fastBrake;//急刹车
	private int idleTime;//怠速时间
	private float rotationSpeed;//转速
	private long roadTime;//道路时间
	/**
	 * The four wheel pressures are Strings, so they are stored as given and not checked or
	 * converted here.
	 */
	private String leftFrontWheel;//左前轮胎气压
	private String rightFrontWheel;//右前轮胎气压
	private String leftRearWheel;//左后轮胎气压
	private String rightRearWheel;//右后轮胎气压

	public float getAverFuelMileCsp()
	{
		return averFuelMileCsp;
	}

	public float getAverFuelTimeCsp()
	{
		return averFuelTimeCsp;
	}

	public float getCartSpeed()
	{
		return cartSpeed;
	}

	public long getDate()
	{
		return date;
	}

	public String getDateKey()
	{
		return dateKey;
	}

	public int getDay()
	{
		return day;
	}

	public String getEndhour()
	{
		return endhour;
	}

	public long getEndtime()
	{
		return endtime;
	}

	public float getErrorCode()
	{
		return errorCode;
	}

	public int getFastBrake()
	{
		return fastBrake;
	}

	public int getFastSpeedAcc()
	{
		return fastSpeedAcc;
	}

	public int getIdleTime()
	{
		return idleTime;
	}

	public String getLeftFrontWheel()
	{
		return leftFrontWheel;
	}

	public String getLeftRearWheel()
	{
		return leftRearWheel;
	}

	@Override
	public String getMac()
	{
		return mac;
	}

	public int getMonth()
	{
		return month;
	}

	public String getRightFrontWheel()
	{
		return rightFrontWheel;
	}

	public String getRightRearWheel()
	{
		return rightRearWheel;
	}

	public long getRoadTime()
	{
		return roadTime;
	}

	public float getRotationSpeed()
	{
		return rotationSpeed;
	}

	public String getStarthour()
	{
		return starthour;
	}

	public long getStarttime()
	{
		return starttime;
	}

	public float getTotalCost()
	{
		return totalCost;
	}

	public float getTotalMile()
	{
		return totalMile;
	}

	public int getUploaded()
	{
		return uploaded;
	}

	public int getYear()
	{
		return year;
	}

	public void setAverFuelMileCsp(float averFuelMileCsp)
	{
		this.averFuelMileCsp = averFuelMileCsp;
	}

	public void setAverFuelTimeCsp(float averFuelTimeCsp)
	{
		this.averFuelTimeCsp = averFuelTimeCsp;
	}

	public void setCartSpeed(float cartSpeed)
	{
		this.cartSpeed = cartSpeed;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public void setDateKey(String dateKey)
	{
		this.dateKey = dateKey;
	}

	public void setDay(int day)
	{
		this.day = day;
	}

	public void setEndhour(String endhour)
	{
		this.endhour = endhour;
	}

	public void setEndtime(long endtime)
	{
		this.endtime = endtime;
	}

	public void setErrorCode(float errorCode)
	{
		this.errorCode = errorCode;
	}

	public void setFastBrake(int fastBrake)
	{
		this.fastBrake = fastBrake;
	}

	public void setFastSpeedAcc(int fastSpeedAcc)
	{
		this.fastSpeedAcc = fastSpeedAcc;
	}

	public void setIdleTime(int idleTime)
	{
		this.idleTime = idleTime;
	}

	public void setLeftFrontWheel(String leftFrontWheel)
	{
		this.leftFrontWheel = leftFrontWheel;
	}

	public void setLeftRearWheel(String leftRearWheel)
	{
		this.leftRearWheel = leftRearWheel;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public void setRightFrontWheel(String rightFrontWheel)
	{
		this.rightFrontWheel = rightFrontWheel;
	}

	public void setRightRearWheel(String rightRearWheel)
	{
		this.rightRearWheel = rightRearWheel;
	}

	public void setRoadTime(long roadTime)
	{
		this.roadTime = roadTime;
	}

	public void setRotationSpeed(float rotationSpeed)
	{
		this.rotationSpeed = rotationSpeed;
	}

	public void setStarthour(String starthour)
	{
		this.starthour = starthour;
	}

	public void setStarttime(long starttime)
	{
		this.starttime = starttime;
	}

	public void setTotalCost(float totalCost)
	{
		this.totalCost = totalCost;
	}

	public void setTotalMile(float totalMile)
	{
		this.totalMile = totalMile;
	}

	@Override
	public void setUploaded(int uploaded)
	{
		this.uploaded = uploaded;
	}

	public void setYear(int year)
	{
		this.year = year;
	}

	/**
	 * The result is fixed at false and depends on neither uploaded nor any other field.
	 */
	@Override
	public boolean isReUploadable()
	{
		// Only upload once
		return false;
	}

	/**
	 * Includes every field, placing the date, device and time fields before the fuel, distance and
	 * event values.
	 */
	@Override
	public String toString()
	{
		return "GoodDriverData{" +
				"dateKey='" + dateKey + '\'' +
				", date=" + date +
				", year=" + year +
				", month=" + month +
				", day=" + day +
				", uploaded=" + uploaded +
				", mac='" + mac + '\'' +
				", starthour='" + starthour + '\'' +
				", endhour='" + endhour + '\'' +
				", starttime=" + starttime +
				", endtime=" + endtime +
				", errorCode=" + errorCode +
				", averFuelMileCsp=" + averFuelMileCsp +
				", averFuelTimeCsp=" + averFuelTimeCsp +
				", totalMile=" + totalMile +
				", totalCost=" + totalCost +
				", fastSpeedAcc=" + fastSpeedAcc +
				", fastBrake=" + fastBrake +
				", idleTime=" + idleTime +
				", cartSpeed=" + cartSpeed +
				", rotationSpeed=" + rotationSpeed +
				", roadTime=" + roadTime +
				", leftFrontWheel='" + leftFrontWheel + '\'' +
				", rightFrontWheel='" + rightFrontWheel + '\'' +
				", leftRearWheel='" + leftRearWheel + '\'' +
				", rightRearWheel='" + rightRearWheel + '\'' +
				'}';
	}
}
