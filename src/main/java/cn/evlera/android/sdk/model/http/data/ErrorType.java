/*
 * Sync error kinds, each with a negative code and a Chinese description that DataSyncError copies
 * into its code and message. The int constants repeat those same codes as compile-time values.
 * code and des are public and not final, so writing them changes the shared constant for every
 * user.
 */
package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.IBaseModel;

public enum ErrorType implements IBaseModel {
    TooFast(-101, "刚同步过"),
    Already(-102, "仍在同步中"),
    BleError(-106, "蓝牙连接异常"),
    UnbindError(-107, "未绑定设备"),
    NoData(-109, "未同步到任何数据"),
    UpDataError(-111, "上传数据失败"),
    NetworkUnconnected(-110, "网络未连接");
    
    public static final int ERROR_CODE_ALREADY = -102;
    public static final int ERROR_CODE_BLE_ERROR = -106;
    public static final int ERROR_CODE_FAST = -101;
    public static final int ERROR_CODE_NET_UNCONN = -110;
    public static final int ERROR_CODE_NO_DATA = -109;
    public static final int ERROR_CODE_UNBIND = -107;
    public static final int ERROR_CODE_UP_FAIL = -111;
    public int code;
    public String des;

    private ErrorType(int code, String des) {
        this.code = code;
        this.des = des;
    }
}
