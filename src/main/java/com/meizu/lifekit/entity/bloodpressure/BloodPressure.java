/*
 * Holds one blood-pressure reading as a LitePal DataSupport model. Systolic, diastolic, pulse rate
 * and mean arterial pressure are floats; the device's detection flags and selected unit are
 * strings; there are also a device id and serial, a user id and an upload marker. The only logic
 * is in setDate, which stores the millisecond timestamp and derives the year, month and day fields
 * from it in the default time zone. The other setters copy their argument unchecked, so unset
 * numbers stay 0 and unset strings stay null.
 */
package com.meizu.lifekit.entity.bloodpressure;

import java.util.Calendar;
import java.util.Date;

import org.litepal.crud.DataSupport;

public class BloodPressure extends DataSupport {
    private int year;
    private int month;
    private int day;
    /**
     * Milliseconds since the epoch; year, month and day agree with it only when it is written
     * through setDate.
     */
    private long date;
    /**
     * Kept as an int and written unchecked by setUpLoaded; no value is interpreted in this class.
     */
    private int upLoaded;
    private String bodyMovementDetectionFlag;
    private String cuffFitDetectionFlag;
    private String deviceId;
    private String deviceSn;
    private String irregularPulseDetectionFlag;
    private String measurementPositionDetectionFlag;
    private String pulseRateRangeDetectionFlags;
    private String deviceSelectedUnit;
    private int userId;

    /**
     * Measured values are stored exactly as given, with no range check or unit conversion;
     * deviceSelectedUnit is a separate string that nothing here applies to them.
     */
    private float systolic;
    private float diastolic;
    private float pulseRate;
    private float meanArterialPressure;

    public BloodPressure() {
    }

    public String getBodyMovementDetectionFlag() {
        return bodyMovementDetectionFlag;
    }

    public String getCuffFitDetectionFlag() {
        return cuffFitDetectionFlag;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSelectedUnit() {
        return deviceSelectedUnit;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public float getDiastolic() {
        return diastolic;
    }

    public String getIrregularPulseDetectionFlag() {
        return irregularPulseDetectionFlag;
    }

    public float getMeanArterialPressure() {
        return meanArterialPressure;
    }

    public String getMeasurementPositionDetectionFlag() {
        return measurementPositionDetectionFlag;
    }

    public int getMonth() {
        return month;
    }

    public float getPulseRate() {
        return pulseRate;
    }

    public String getPulseRateRangeDetectionFlags() {
        return pulseRateRangeDetectionFlags;
    }

    public float getSystolic() {
        return systolic;
    }

    public int getUpLoaded() {
        return upLoaded;
    }

    public int getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public void setBodyMovementDetectionFlag(String bodyMovementDetectionFlag) {
        this.bodyMovementDetectionFlag = bodyMovementDetectionFlag;
    }

    public void setCuffFitDetectionFlag(String cuffFitDetectionFlag) {
        this.cuffFitDetectionFlag = cuffFitDetectionFlag;
    }

    /**
     * Reads the timestamp through a default-zone Calendar, so the calendar fields depend on the
     * zone at call time. For example, 0 gives 1970, month 1, day 1 in UTC, but 1969, month 12, day
     * 31 in a zone behind UTC. The three fields are set before date itself and replace any earlier
     * setYear, setMonth or setDay values.
     */
    public void setDate(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so January (0) is stored as 1 and December (11) as 12.
        setMonth(calendar.get(Calendar.MONTH) + 1);
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
        this.date = date;
    }

    /**
     * Writing day, month or year directly does not touch date, so the two can disagree until
     * setDate is called again.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSelectedUnit(String deviceSelectedUnit) {
        this.deviceSelectedUnit = deviceSelectedUnit;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDiastolic(float diastolic) {
        this.diastolic = diastolic;
    }

    public void setIrregularPulseDetectionFlag(String irregularPulseDetectionFlag) {
        this.irregularPulseDetectionFlag = irregularPulseDetectionFlag;
    }

    public void setMeanArterialPressure(float meanArterialPressure) {
        this.meanArterialPressure = meanArterialPressure;
    }

    public void setMeasurementPositionDetectionFlag(String measurementPositionDetectionFlag) {
        this.measurementPositionDetectionFlag = measurementPositionDetectionFlag;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPulseRate(float pulseRate) {
        this.pulseRate = pulseRate;
    }

    public void setPulseRateRangeDetectionFlags(String pulseRateRangeDetectionFlags) {
        this.pulseRateRangeDetectionFlags = pulseRateRangeDetectionFlags;
    }

    public void setSystolic(float systolic) {
        this.systolic = systolic;
    }

    public void setUpLoaded(int upLoaded) {
        this.upLoaded = upLoaded;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
