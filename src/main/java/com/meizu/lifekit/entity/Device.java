/*
 * Stores one bound device as a LitePal row: each instance field becomes a column, the int type
 * fields hold codes from DeviceType, and the string constants name those columns for where clauses
 * and ContentValues keys. Rows are built with the seven-argument constructor plus setMac, then
 * looked up or updated by mac, as DeviceUtil does with MAC_CONDITION.
 */
package com.meizu.lifekit.entity;

import org.litepal.crud.DataSupport;

/**
 * 用户绑定设备实体类
 */
public class Device extends DataSupport {
    /**
     * Name and nickname start as "default" if a caller never sets them.
     */
    private String name = "default";

    private String nickname = "default";

    /**
     * mac stays "" until setMac is called; DeviceUtil.saveDevice finds the row to update by mac,
     * so mac must be set before saving.
     */
    private String mac = "";

    /**
     * The four int type fields start at the UNKNOWN code of their DeviceType group, which is 0 in
     * each group.
     */
    private int productType = DeviceType.ProductType.UNKNOWN;

    private int connectType = DeviceType.ConnectType.UNKNOWN;

    private int detailProductId = DeviceType.DetailProductId.UNKNOWN;

    private int detailTypeId = DeviceType.DetailTypeId.TYPE_UNKNOWN;

    private int zoneType = DeviceType.ZoneType.UNKNOWN;

    /**
     * removeflag, status and lock are plain int flags starting at 0;
     * DeviceUtil.setDeviceRemoveFlag writes 1 for true and 0 for false into removeflag.
     */
    private int removeflag = 0;

    private int status = 0;

    private int lock = 0;

    private String initDate = "";

    public static final String STATUS = "status";
    public static final String LOCK = "lock";
    public static final String PRODUCTTYPE = "producttype";
    public static final String CONNECTTYPE = "connecttype";
    public static final String DETAILPRODUCTID = "detailproductid";
    public static final String ZONETYPE = "zonetype";
    /**
     * Unlike the other column constants this one is upper case; DeviceUtil.setDeviceRemoveFlag
     * uses it as the ContentValues key for its update.
     */
    public static final String REMOVEFLAG = "REMOVEFLAG";
    public static final String NICKNAME = "nickname";
    public static final String NAME = "name";
    public static final String MAC = "mac";
    public static final String INITDATE = "initdate";

    /**
     * Both conditions carry one ? placeholder, so each must be passed to where or updateAll with
     * exactly one argument after it.
     */
    public static final String DETAILPRODUCTID_CONDITION = "detailProductId=?";
    public static final String MAC_CONDITION = MAC + "=?";

    /**
     * Leaves every field at its declared default.
     */
    @Deprecated
    public Device() {
    }

    /**
     * Does not set mac, removeflag, status, lock or initDate; callers set mac afterwards, as
     * DeviceUtil.createAndSaveDevice does before saving.
     */
    public Device(String name, String nickname, int productType, int connectType, int detailProductId, int detailTypeId, int zoneType) {
        this.name = name;
        this.nickname = nickname;
        this.productType = productType;
        this.connectType = connectType;
        this.detailProductId = detailProductId;
        this.detailTypeId = detailTypeId;
        this.zoneType = zoneType;
    }

    public int getConnectType() {
        return connectType;
    }

    public int getDetailProductId() {
        return detailProductId;
    }

    public int getDetailTypeId() {
        return detailTypeId;
    }

    public String getInitDate() {
        return initDate;
    }

    public int getLock() {
        return lock;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getProductType() {
        return productType;
    }

    public int getRemoveflag() {
        return removeflag;
    }

    public int getStatus() {
        return status;
    }

    public int getZoneType() {
        return zoneType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setDetailProductId(int detailProductId) {
        this.detailProductId = detailProductId;
    }

    public void setDetailTypeId(int detailTypeId) {
        this.detailTypeId = detailTypeId;
    }

    public void setInitDate(String initDate) {
        this.initDate = initDate;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRemoveflag(int removeflag) {
        this.removeflag = removeflag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int codes are printed as plain decimal
        // numbers, so a detailProductId of 0x304 appears as 772.
        return "Device{" +
                "name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mac='" + mac + '\'' +
                ", productType=" + productType +
                ", connectType=" + connectType +
                ", detailProductId=" + detailProductId +
                ", detailTypeId=" + detailTypeId +
                ", zoneType=" + zoneType +
                ", removeflag=" + removeflag +
                ", status=" + status +
                ", lock=" + lock +
                ", initDate='" + initDate + '\'' +
                '}';
    }
}
