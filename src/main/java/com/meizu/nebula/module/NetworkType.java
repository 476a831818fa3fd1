package com.meizu.nebula.module;

/**
 * Network types, ordered from slow to fast (except NULL and UNKNOWN)
 */
public enum NetworkType {

    /**
     * not available
     */
    NULL,
    /**
     * unknown
     */
    UNKNOWN,
    /**
     * Bluetooth connection
     */
    BLUETOOTH,
    /**
     * some other low-speed connection
     */
    OTHER_WIRELESS_LOW,
    /**
     * 2G
     */
    WIRELESS_2G,
    /**
     * 3G
     */
    WIRELESS_3G,
    /**
     * 4G
     */
    WIRELESS_4G,
    /**
     * some other fast connection type
     */
    OTHER_WIRELESS_FAST,
    /**
     * some other fast wired connect
     */
    OTHER_WIRED_FAST,
    /**
     * wifi connection
     */
    WIFI
}
