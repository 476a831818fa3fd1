/*
 * Keeps the state of one light as a LitePal-persisted row linked to a Device, and makes it
 * uploadable through the Uploadable interface. deviceMac backs both getDeviceMac and the
 * interface's getMac, so the two always return the same value. Power, connection, choice and
 * picked color are plain ints written through setters. uploaded is a flag set through setUploaded.
 */
package com.meizu.lifekit.entity.xlight;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class XlightDevice extends DataSupport implements Uploadable {

    public static final String TAG = "XlightDevice";
    public static final String DEVICE_MAC = "devicemac";
    private int uploaded;
    private String uniqueId;
    private String deviceMac;
    /**
     * Power and connection state are ints with no range check, so any number is stored as given.
     */
    private int onOffstate;
    private int connectState;
    private int choice;
    /**
     * Int color value; no packing or range is enforced here.
     */
    private int pickedColor;
    private Device device;

    public int getChoice() {
        return choice;
    }

    public int getConnectState() {
        return connectState;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    @Override
    public String getMac() {
        return deviceMac;
    }

    public int getOnOffstate() {
        return onOffstate;
    }

    public int getPickedColor() {
        return pickedColor;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getUploaded() {
        return uploaded;
    }

    /**
     * Returns true for every instance, independent of the uploaded flag.
     */
    @Override
    public boolean isReUploadable() {
        return true;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setOnOffstate(int onOffstate) {
        this.onOffstate = onOffstate;
    }

    public void setPickedColor(int pickedColor) {
        this.pickedColor = pickedColor;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Embeds device through its own toString and leaves out uploaded, so a change to the upload
     * flag never shows in this output.
     */
    @Override
    public String toString() {
        return "XlightDevice{" +
                "device=" + device +
                ", deviceMac='" + deviceMac + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", onOffstate=" + onOffstate +
                ", connectState=" + connectState +
                ", choice=" + choice +
                ", pickedColor=" + pickedColor +
                '}';
    }
}
