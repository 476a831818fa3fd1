/*
 * Stores one product entry as a LitePal-persisted row, with getters and setters only. Each product
 * has text names, a uuid, two image addresses, created and updated times, and int fields for
 * category, value, weight, detail type and zone. No field holds an object reference. categoryValue
 * is a plain int, so any link to a category is made by callers comparing numbers.
 */
package com.meizu.lifekit.entity.pickdevice;

import org.litepal.crud.DataSupport;

public class ProductDeviceInfo extends DataSupport {

    private int categoryValue;

    /**
     * Both timestamps are raw strings that nothing here parses, so comparing them only works as
     * text comparison.
     */
    private String createdTime;

    private int detailTypeID;

    private String imgUrl;

    /**
     * Second image address kept beside imgUrl. The two are set independently, and neither falls
     * back to the other when empty.
     */
    private String imgV1Url;

    private String productEnglishName;

    private String productName;

    /**
     * Text identifier, so an unset value is null rather than the 0 that the int fields default to.
     */
    private String productUuid;

    private int productValue;

    private int productWeight;

    private String updatedTime;

    /**
     * Plain int with no range check.
     */
    private int zoneType;

    public int getCategoryValue() {
        return categoryValue;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getDetailTypeID() {
        return detailTypeID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgV1Url() {
        return imgV1Url;
    }

    public String getProductEnglishName() {
        return productEnglishName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUuid() {
        return productUuid;
    }

    public int getProductValue() {
        return productValue;
    }

    public int getProductWeight() {
        return productWeight;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public int getZoneType() {
        return zoneType;
    }

    public void setCategoryValue(int categoryValue) {
        this.categoryValue = categoryValue;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDetailTypeID(int detailTypeID) {
        this.detailTypeID = detailTypeID;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgV1Url(String imgV1Url) {
        this.imgV1Url = imgV1Url;
    }

    public void setProductEnglishName(String productEnglishName) {
        this.productEnglishName = productEnglishName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductUuid(String productUuid) {
        this.productUuid = productUuid;
    }

    public void setProductValue(int productValue) {
        this.productValue = productValue;
    }

    public void setProductWeight(int productWeight) {
        this.productWeight = productWeight;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }


}
