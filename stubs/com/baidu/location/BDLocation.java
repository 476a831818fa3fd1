// Stand-in for the Baidu location SDK's BDLocation: one location fix (coordinates plus address parts, which
// stay null when the fix carries no address). The result types keep the SDK's values; a stand-in fix is a GPS fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    private final double latitude;
    private final double longitude;
    private String province;
    private String city;
    private String cityCode;
    private String addrStr;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public BDLocation(double latitude, double longitude, String province, String city, String cityCode, String addrStr) {
        this(latitude, longitude);
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
