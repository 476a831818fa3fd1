/*
 * Holds one Wi-Fi network's SSID, password, BSSID and IP address as a LitePal record (it extends
 * DataSupport), and lets it cross an Android Parcel. writeToParcel writes the four strings in a
 * fixed order. CREATOR reads them back in that same order through the setters, so the two methods
 * must always change together.
 */
package com.meizu.lifekit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * Wi-Fi配置信息，实现Parcelable接口
 */
public class WifiConfigInfo extends DataSupport implements Parcelable {

    private String ssid;
    private String password;
    public  String bssid;
    public  String ip;


    /**
     * Reads the strings in the order ssid, password, bssid, ip, matching writeToParcel. A new
     * field must be added at the same position in both methods, or every later value lands in the
     * wrong field.
     */
    public static final Creator<WifiConfigInfo> CREATOR = new Parcelable.Creator<WifiConfigInfo>() {

        /**
         * 读数据进行恢复
         */
        @Override
        public WifiConfigInfo createFromParcel(Parcel parcel) {
            WifiConfigInfo ssidInfo = new WifiConfigInfo();

            ssidInfo.setSsid(parcel.readString());
            ssidInfo.setPassword(parcel.readString());
            ssidInfo.setBssid(parcel.readString());
            ssidInfo.setIp(parcel.readString());

            return ssidInfo;
        }

        @Override
        public WifiConfigInfo[] newArray(int size) {
            return new WifiConfigInfo[size];
        }

    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors; it holds only strings.
        return 0;
    }

    public String getBssid() {
        return bssid;
    }

    public String getIp() {
        return ip;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
            // This order is the wire format that createFromParcel expects.
            parcel.writeString(ssid);
            parcel.writeString(password);
            parcel.writeString(bssid);
            parcel.writeString(ip);
    }

}
