/*
 * Holds a per-month blood-pressure aggregate as a LitePal DataSupport model: a total, average
 * systolic and diastolic values and a device id. setDate keeps the full millisecond timestamp but
 * derives only year and month from it, in the default time zone. As a result, two timestamps in
 * the same month yield equal year and month fields while their date values still differ.
 */
package com.meizu.lifekit.entity.bloodpressure;

import java.util.Calendar;
import java.util.Date;

import org.litepal.crud.DataSupport;

public class BloodPressureMonthly extends DataSupport {
	private int year;
	private int month;
	private long date;
	private int total;

	private float avgSystolic;
	private float avgDiastolic;
	private String deviceId;



	public BloodPressureMonthly() {
	}

	public float getAvgDiastolic() {
		return avgDiastolic;
	}

	public float getAvgSystolic() {
		return avgSystolic;
	}

	public long getDate() {
		return date;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getMonth() {
		return month;
	}

	public int getTotal() {
		return total;
	}

	public int getYear() {
		return year;
	}

	public void setAvgDiastolic(float avgDiastolic) {
		this.avgDiastolic = avgDiastolic;
	}

	public void setAvgSystolic(float avgSystolic) {
		this.avgSystolic = avgSystolic;
	}

	public void setDate(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(date));
		setYear(calendar.get(Calendar.YEAR));
		// Calendar.MONTH runs 0–11; adding 1 stores March (2) as 3.
		setMonth(calendar.get(Calendar.MONTH) + 1);
		this.date = date;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
