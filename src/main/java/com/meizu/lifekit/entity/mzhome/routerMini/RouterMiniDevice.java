package com.meizu.lifekit.entity.mzhome.routerMini;

import com.meizu.lifekit.entity.Device;
import org.litepal.crud.DataSupport;

/**
 * A Meizu Router Mini added to home.
 */
public class RouterMiniDevice extends DataSupport {

    private String mac;
    private String name;
    private int type;
    private Device device;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
