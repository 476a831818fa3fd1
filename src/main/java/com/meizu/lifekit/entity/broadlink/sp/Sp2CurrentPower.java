/*
 * A LitePal record that pairs a device mac with a power value.
 */
package com.meizu.lifekit.entity.broadlink.sp;

import org.litepal.crud.DataSupport;

public class Sp2CurrentPower extends DataSupport {
    private String deviceMac;
    /**
     * Boxed Float, so it stays null until setCurrentPower is called.
     */
    private Float currentPower;

    public Float getCurrentPower() {
        return currentPower;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setCurrentPower(Float currentPower) {
        this.currentPower = currentPower;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
}
