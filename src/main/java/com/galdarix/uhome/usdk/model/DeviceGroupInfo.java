package com.galdarix.uhome.usdk.model;

import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

public class DeviceGroupInfo {

    public String session;

    public String domain;

    public int port;

    public List<uSDKDevice> devices;
}
