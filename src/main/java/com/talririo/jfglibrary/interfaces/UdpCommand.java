/*
 * Declares UDP operations toward devices: ping, fping, Wi-Fi setup, language and server address
 * setting, and a device list by JfgDeviceType. Only ping, fping and setWifiCfg take a UdpCallBack.
 */
package com.talririo.jfglibrary.interfaces;

import com.talririo.jfglibrary.entity.JfgDeviceType;

import java.util.ArrayList;

public interface UdpCommand {
    void ping(String serverAdder, UdpCallBack udpCallBack);

    void fping(String serverAdder, UdpCallBack udpCallBack);

    void setWifiCfg(String native_cid, String mac, String ssid, String password, String address, UdpCallBack udpCallBack);

    void setLanguage(String address, String mac_address, String serveraddress);

    void setServerAddress(String address, String mac_address, String serveraddress);

    ArrayList<String> getDeviceList(JfgDeviceType type);
}
