package com.meizu.lifekit.entity.alink.HuntKeyOutlet;

import com.meizu.lifekit.entity.Device;
import org.litepal.crud.DataSupport;

/**
 * A HuntKey outlet bound through Alink; outletData holds the last status JSON.
 */
public class OutletDevice extends DataSupport {

    private String uuid;
    private String mac;
    private String name;
    private String bind;
    private String outletData;
    private int type;
    private Device device;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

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

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public String getOutletData() {
        return outletData;
    }

    public void setOutletData(String outletData) {
        this.outletData = outletData;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
