package com.galdarix.uhome.usdk.model;

/**
 * 启动uSDKServer的握手信息
 */
public class ServerStartInfo {

    public String sdkVersion;
    public String osType;
    public String osVersionName;
    public String osVersionCode;
    public String imsi;
    public String imei;
    public String appId;
    public String secretKey;
    public String packageName;
    public String appVersion;
    public String userId;
    public String accessToken;

    public int netType;
    public String apSid;
    public String clientMac;
    public String clientModel;
    public String md5;
}
