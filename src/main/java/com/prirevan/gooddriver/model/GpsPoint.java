/*
 * Holds one GPS fix (time, position, bearing, speed in km/h, altitude) as a mutable value.
 * fromLocation converts an Android Location into this form. The copy constructor and copyFrom
 * duplicate all six fields from another point.
 */
package com.prirevan.gooddriver.model;

import android.location.Location;

public class GpsPoint
{
	private long time = 0;
	private double longitude = 0; // 经度
	private double latitude = 0; // 纬度
	private float bearing = 0; // 方向
	private float speed = 0; // 速度km/h
	private float altitude = 0; // 海拔

	public GpsPoint()
	{

	}

	public GpsPoint(GpsPoint gpsPoint)
	{
		copyFrom(gpsPoint);
	}

	/**
	 * Location reports speed in m/s, so it is multiplied by 3.6 to store km/h; for example, 10 m/s
	 * becomes 36 km/h. Altitude is narrowed from double to float.
	 */
	public static GpsPoint fromLocation(Location location)
	{
		GpsPoint gpsPoint = new GpsPoint();
		gpsPoint.setAltitude((float) location.getAltitude());
		gpsPoint.setBearing(location.getBearing());
		gpsPoint.setLatitude(location.getLatitude());
		gpsPoint.setLongitude(location.getLongitude());
		gpsPoint.setSpeed(location.getSpeed() * 3.6f);
		gpsPoint.setTime(location.getTime());
		return gpsPoint;
	}

	public long getTime()
	{
		return time;
	}

	public void setLongitude(double d)
	{
		longitude = d;
	}

	public void setBearing(float f)
	{
		bearing = f;
	}

	public void setTime(long millis)
	{
		this.time = millis;
	}

	/**
	 * Overwrites every field with the other point's values. A null argument throws
	 * NullPointerException.
	 */
	public void copyFrom(GpsPoint gpsPoint)
	{
		setAltitude(gpsPoint.getAltitude());
		setBearing(gpsPoint.getBearing());
		setLatitude(gpsPoint.getLatitude());
		setLongitude(gpsPoint.getLongitude());
		setSpeed(gpsPoint.getSpeed());
		setTime(gpsPoint.getTime());
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLatitude(double d)
	{
		latitude = d;
	}

	public void setSpeed(float f)
	{
		speed = f;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setAltitude(float f)
	{
		altitude = f;
	}

	public float getBearing()
	{
		return bearing;
	}

	public float getSpeed()
	{
		return speed;
	}

	public float getAltitude()
	{
		return altitude;
	}
}
