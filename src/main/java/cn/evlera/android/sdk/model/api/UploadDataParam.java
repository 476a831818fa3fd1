/*
 * Upload parameters whose constructor runs the same session check and credential copy that
 * ApiBaseParam's no-arg constructor has already run, with a null url.
 */
package cn.evlera.android.sdk.model.api;

import cn.evlera.android.sdk.BongManager;

/**
 * <br>类描述: 上传数据的Param对象
 */
public class UploadDataParam extends ApiBaseParam {

    public UploadDataParam() {
        if (BongManager.isSessionValid()) {
            this.access_token = BongManager.getAccessToken();
            this.uid = BongManager.getUid();
        } else {
            throw new IllegalArgumentException("No User Authorized! 用户未授权授权");
        }
    }
}
