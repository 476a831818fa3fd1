package com.meizu.lifekit.entity.chronocloud;

import com.meizu.lifekit.entity.Device;
import org.litepal.crud.DataSupport;

/**
 * A Ryfit body scale bound by its Bluetooth MAC.
 */
public class RyfitDevice extends DataSupport {

    private String mac;
    private Device device;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
