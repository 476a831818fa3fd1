/*
 * Process-wide mutable settings, read each time ALinkRequest fills in and signs its system and
 * request maps.
 */
package com.aliyun.alink.business.alink;

public final class ALinkConfigure {

    public static final String alinkHostType = "app";

    public static String alinkHost;
    public static String appVersion = null;
    public static String alinkKey = null;
    public static Long utcDiffWithServerTime = Long.valueOf(0);
    public static String alinkSecurity = null;
}
