package com.meizu.lifekit.entity.fenvatia;

import com.meizu.lifekit.entity.Device;
import org.litepal.crud.DataSupport;

/**
 * A Fenvatia health device bound by its MAC.
 */
public class FenvatiaDevice extends DataSupport {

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
