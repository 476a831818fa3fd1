package com.talririo.jfglibrary.constants;

/**
 * 服务器地址与端口; 云端地址由系统属性 jfg.yun.addr / jfg.yun.port 设置, 摄像头热点地址由 jfg.device.addr 设置 (默认本机)
 */
public class Constants {
    public static String YUN_ADDR = System.getProperty("jfg.yun.addr", "127.0.0.1");
    public static String ADDR = YUN_ADDR;
    public static int CONFERENCE_PORT = Integer.getInteger("jfg.yun.port", 443);
    public static String HTTP_ADDR = YUN_ADDR;
    public static int HTTP_PORT = 80;
    public static int UDP_PROT = 10008;
    public static String DEVICE_ADDR = System.getProperty("jfg.device.addr", "127.0.0.1");
}
