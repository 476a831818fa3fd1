/*
 * Phone brands for Bluetooth connection; UNKNOWN has ordinal 0, SAMSUNG ordinal 1.
 */
package com.calrovia.ble.constant;

/**
 * 蓝牙连接手机品牌
 */
public enum PhoneBrand {
    UNKNOWN,
    /**三星手机*/
    SAMSUNG,
}
