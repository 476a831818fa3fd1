/*
 * Holds one reading of sensor values tied to a device mac, stored through LitePal and passed
 * between Android components as a Parcelable. writeToParcel writes all nine fields.
 * Air1InfoCreator, reached through CREATOR, reads them back in the same order into a new instance
 * made with the default constructor.
 */
package com.meizu.lifekit.entity.broadlink.air1;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class Air1Info extends DataSupport implements Parcelable {

    private String deviceMac;
    private String msg;
    private String name;
    /**
     * An int here, unlike BlDevice's boolean lock, and parcelled with writeInt.
     */
    private int lock;
    private int temperature;
    private int airQuality;
    private int noise;
    private int illumination;
    /**
     * The only float field; the other readings are ints, so the parcel ends with a float.
     */
    private float humidity;

    /**
     * Android finds this static field by name when unparcelling.
     */
    public static final Creator<Air1Info> CREATOR = new Air1InfoCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    public int getAirQuality() {
        return airQuality;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public float getHumidity() {
        return humidity;
    }

    public int getIllumination() {
        return illumination;
    }

    public int getLock() {
        return lock;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public int getNoise() {
        return noise;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setAirQuality(int airQuality) {
        this.airQuality = airQuality;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public void setIllumination(int illumination) {
        this.illumination = illumination;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        return "Air1Info{" +
                "deviceMac='" + deviceMac + '\'' +
                ", msg='" + msg + '\'' +
                ", name='" + name + '\'' +
                ", lock=" + lock +
                ", temperature=" + temperature +
                ", airQuality=" + airQuality +
                ", noise=" + noise +
                ", illumination=" + illumination +
                ", humidity=" + humidity +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Air1InfoCreator must read in the same order: three strings, five ints, then one float.
        // Moving a line here alone would make it read values into the wrong fields or as the wrong
        // type.
        dest.writeString(deviceMac);
        dest.writeString(msg);
        dest.writeString(name);
        dest.writeInt(lock);
        dest.writeInt(temperature);
        dest.writeInt(airQuality);
        dest.writeInt(noise);
        dest.writeInt(illumination);
        dest.writeFloat(humidity);
    }

}
