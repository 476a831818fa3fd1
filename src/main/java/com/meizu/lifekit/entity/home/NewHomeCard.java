/*
 * Identifies one device by MAC address, a firmware-level type and a main category. It extends
 * LitePal's DataSupport so it can be saved as a table row. It implements Parcelable so it can be
 * passed between Android components, which requires writeToParcel and CREATOR to handle the three
 * fields in the same order.
 */
package com.meizu.lifekit.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class NewHomeCard extends DataSupport implements Parcelable {
    private String deviceMac;
    private int deviceType ;  //由于同一个硬件设备可能有多个固件。所以按照一个设备下的多个固件的类型来设置

    private int deviceCategory ;  //类型 唯一标识一个设备主类

    /**
     * Rebuilds a card by reading a String and then two ints, matching writeToParcel. Only these
     * three fields cross the parcel, so nothing inherited from DataSupport is restored.
     */
    public static final Creator<NewHomeCard> CREATOR = new Creator<NewHomeCard>() {
        @Override
        public NewHomeCard createFromParcel(Parcel source) {
            NewHomeCard info = new NewHomeCard();
            info.setDeviceMac(source.readString());
            info.setDeviceType(source.readInt());
            info.setDeviceCategory(source.readInt());
            return info;
        }
        @Override
        public NewHomeCard[] newArray(int size) {
            return new NewHomeCard[size];
        }
    };

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceMac);
        dest.writeInt(deviceType);
        dest.writeInt(deviceCategory);

    }
}
