/* Stand-in for the blood-pressure monitor's BLE SDK (not served): one reading, with the accessor names its callers use. */
package com.calrovia.ble.bean;

public class BloodPressureData {
    private String date;
    private String deviceId;
    private String deviceSelectedUnit;
    private String deviceSn;
    private float diastolic;
    private float meanArterialPressure;
    private float pulseRate;
    private float systolic;
    private int userId;

    public BloodPressureData(String date, String deviceId, String deviceSn, String unit, float systolic,
                             float diastolic, float meanArterialPressure, float pulseRate) {
        this.date = date;
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.deviceSelectedUnit = unit;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.meanArterialPressure = meanArterialPressure;
        this.pulseRate = pulseRate;
    }

    public String a() {
        return date;
    }

    public String b() {
        return deviceId;
    }

    public String c() {
        return deviceSelectedUnit;
    }

    public String d() {
        return deviceSn;
    }

    public float e() {
        return diastolic;
    }

    public float f() {
        return meanArterialPressure;
    }

    public float g() {
        return pulseRate;
    }

    public float h() {
        return systolic;
    }

    public int i() {
        return userId;
    }
}
