/*
 * Four sync stages, Initialed through Uploading, each with a code from 0 to 3 and a Chinese status
 * text. The setters change the shared enum constant itself, so a new code or message is seen by
 * every user of that stage.
 */
package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.IBaseModel;

public enum DataSyncState implements IBaseModel {
    Initialed(0, "初始化状态：连接未建立"),
    Scanning(1, "扫描中..."),
    Connecting(2, "发现设备，连接中..."),
    Uploading(3, "数据上传中...");
    
    private int code;
    private String message;

    private DataSyncState(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
