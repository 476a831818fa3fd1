package cn.evlera.android.sdk.model.http.mac;

import cn.evlera.android.sdk.model.BaseModel;

public class MacInfo extends BaseModel {
    public String resultString;
    public int code;
    public String message;
    public String bongMac;
    public int pid;
}
