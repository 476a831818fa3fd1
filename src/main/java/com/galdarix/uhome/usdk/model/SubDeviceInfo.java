package com.galdarix.uhome.usdk.model;

public class SubDeviceInfo {

    public String ids;

    public int type;
}
