/*
 * Settings that WSFNet.init copies into the client config; the three non-final fields must be
 * assigned before init runs, because init reads them only then.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import java.io.InputStream;

public final class WSFConfigure {
    public final static String wsfProtocol = "simpletcp";
    public final static String wsfServiceName = "openAppService";
    public final static boolean wsfEnableSSL = true;
    public final static String logLevel = "WARN";
    public static String wsfTempWorkPath;
    public static String wsfHostAddress;
    public static InputStream wsfCertificationFile;
}
