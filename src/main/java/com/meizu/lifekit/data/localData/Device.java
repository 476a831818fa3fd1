/*
 * Holds the common record of one bound device as a LitePal DataSupport model, so its fields are
 * stored as table columns and the bong, Broadlink and scene command models point back to it
 * through their device field. Every field starts at a fixed default, so a record saved before any
 * setter runs already has a non-null name, mac and initDate.
 */
package com.meizu.lifekit.data.localData;

import org.litepal.crud.DataSupport;

/**
 * 设备类，通用父类
 */
public class Device extends DataSupport {
    /**
     * A new instance starts with name "default", an empty mac, zero for each type and zone code,
     * status 1, lock 1 and initDate "unknow". The setters replace these without any check, so a
     * null or empty value passed in is stored as given.
     */
    private String name = "default";            //设备名称
    private String mac = "";                    //设备mac地址
    private int productType = 0;                //大产品类型
    private int connectType = 0;                //连接方式
    private int detailProductId = 0;            //子产品类型
    private int detailTypeId = 0;               //二级品类编号
    private int zoneType = 0;                   //zone ID
    private int status = 1;                     //设备状态
    private int lock = 1;                  //锁定状态
    /**
     * The bind time is a free-form string, not a date type, and nothing here parses it or checks
     * its format.
     */
    private String initDate = "unknow";  //绑定时间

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

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getProductType() {
        return productType;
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

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }
}
