/*
 * Three scan modes: all devices, NORMAL, or only devices in pairing mode.
 */
package com.calrovia.ble.constant;

/**
 * 扫描模式
 */
public enum ScanMode {
    /**扫描所有设备*/
    ALL,
    NORMAL,
    /**扫描配对模式设备*/
    PAIR
}
