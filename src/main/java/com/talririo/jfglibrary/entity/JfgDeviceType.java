package com.talririo.jfglibrary.entity;

/**
 * 设备类型, 名称为设备热点 SSID 的前缀
 */
public enum JfgDeviceType {
    DOG("DOG");

    private final String name;

    JfgDeviceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
