/*
 * Holds one device record that LitePal can store through DataSupport and that Android can pass
 * between components as a Parcelable. writeToParcel writes ten scalar fields in a fixed order.
 * BlDeviceCreator, reached through CREATOR, reads them back in that same order and attaches a
 * Device it builds itself, because the linked Device field is never written to the parcel.
 */
package com.meizu.lifekit.entity.broadlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.lifekit.entity.Device;

import org.litepal.crud.DataSupport;

public class BlDevice extends DataSupport implements Parcelable {

    /**
     * BlDeviceCreator also copies this mac onto the Device it builds, so both hold the same value
     * after unparcelling.
     */
    private String mac;
    private String name;
    /**
     * Written to the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean lock;
    private int type;
    private int subdevice;
    private int password;
    private String lanaddr;
    private int blid;
    private String blkey;
    private String wifiBssid;
    /**
     * Not parcelled: after a round trip this holds the new Device made in BlDeviceCreator, not the
     * one set before writing.
     */
    private Device device;

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<BlDevice> CREATOR = new BlDeviceCreator();

    public BlDevice() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBlid() {
        return blid;
    }

    public String getBlkey() {
        return blkey;
    }

    public Device getDevice() {
        return device;
    }

    public String getLanaddr() {
        return lanaddr;
    }

    public String getMac() {
        return mac;
    }


    public String getName() {
        return name;
    }

    public int getPassword() {
        return password;
    }

    public int getSubdevice() {
        return subdevice;
    }

    public int getType() {
        return type;
    }


    public String getWifiBssid() {
        return wifiBssid;
    }

    public boolean isLock() {
        return lock;
    }

    public void setBlid(int blid) {
        this.blid = blid;
    }

    public void setBlkey(String blkey) {
        this.blkey = blkey;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setLanaddr(String lanaddr) {
        this.lanaddr = lanaddr;
    }


    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public void setSubdevice(int subdevice) {
        this.subdevice = subdevice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    @Override
    public String toString() {
        // wifiBssid and device are left out of this text.
        return "BlDevice{" +
                "mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", lock=" + lock +
                ", type=" + type +
                ", subdevice=" + subdevice +
                ", password=" + password +
                ", lanaddr='" + lanaddr + '\'' +
                ", blid=" + blid +
                ", blkey='" + blkey + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BlDeviceCreator reads fields in exactly this sequence, so reordering or adding a write
        // here without the same change there shifts every later value.
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeByte((byte) (lock ? 1 : 0));
        dest.writeInt(type);
        dest.writeInt(subdevice);
        dest.writeInt(password);
        dest.writeString(lanaddr);
        dest.writeInt(blid);
        dest.writeString(blkey);
        dest.writeString(wifiBssid);
    }


}
