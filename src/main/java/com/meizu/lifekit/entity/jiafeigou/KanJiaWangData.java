/*
 * Stores one device record as a LitePal row. The row links the app's Device and the library's
 * JfgDevice, and holds its own name, cid, MAC, an SSID, a message count and a type code. Every
 * member is a plain field with a getter and setter, and no method derives one value from another.
 */
package com.meizu.lifekit.entity.jiafeigou;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.meizu.lifekit.entity.Device;

import org.litepal.crud.DataSupport;

public class KanJiaWangData extends DataSupport {
    //id、名称、设备型号的信息都在device里。
    private Device device;
    /**
     * Both object fields hold references, so the getters return the very objects passed to the
     * setters, and later changes to those objects show here.
     */
    private  JfgDevice jfgDevice;
    private  String name;
    private  String deviceCid;
    private  String deviceMac;
    private  String dogSsid;
    /**
     * Nothing here increments or bounds msgCount; callers always set the whole value.
     */
    private  int    msgCount;
    private  int    type;


    public  String getName(){
        return name;
    }
    public  void    setName(String name){
        this.name = name;
    }

    public  String getDeviceCid(){
        return  deviceCid;
    }
    public  void   setDeviceCid(String deviceCid){
        this.deviceCid = deviceCid;
    }
    public void setDevice(Device device) {
        this.device = device;
    }

    public void setJfgDevice(JfgDevice jfgDevice) {
        this.jfgDevice = jfgDevice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getDogSsid() {
        return dogSsid;
    }

    public void setDogSsid(String dogSsid) {
        this.dogSsid = dogSsid;
    }

    public Device getDevice() {
        return device;
    }

    public JfgDevice getJfgDevice() {
        return jfgDevice;
    }
}
