/*
 * Base for authorized calls: construction copies BongManager's access token and uid into public
 * fields, which BaseParam then sends as query pairs.
 */
package cn.evlera.android.sdk.model.api;

import cn.evlera.android.sdk.BongManager;

/**
 * 对于那些需要权限的API参数，可能会有access_token和uid两个参数在URL中，有此属性
 */
public class ApiBaseParam extends BaseParam {
    public String access_token;
    public String uid;

    public ApiBaseParam() {
        this(null);
    }

    public ApiBaseParam(String url) {
        super(url);
        if (BongManager.isSessionValid()) {
            this.access_token = BongManager.getAccessToken();
            this.uid = BongManager.getUid();
        } else {
            // Without a valid session construction throws, so no instance lacks credentials.
            throw new IllegalArgumentException("No User Authorized! 用户未授权授权");
        }
    }
}
