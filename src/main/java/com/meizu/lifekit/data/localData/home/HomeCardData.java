/*
 * Records one user-chosen home page card as a LitePal model, naming its device by MAC string and
 * type code. A flag marks whether the card is a button card.
 */
package com.meizu.lifekit.data.localData.home;

import org.litepal.crud.DataSupport;

/**
 * 用户自定义homepage卡片
 */
public class HomeCardData extends DataSupport{
    private String deviceMac;
    private int deviceType;
    /**
     * A card is not a button card unless setBtnCard(true) is called.
     */
    private boolean isBtnCard = false;

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public boolean isBtnCard() {
        return isBtnCard;
    }

    public void setBtnCard(boolean btnCard) {
        isBtnCard = btnCard;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
