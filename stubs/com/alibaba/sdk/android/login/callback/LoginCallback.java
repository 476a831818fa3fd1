/* Plain stand-in for the Alibaba OneSDK (Baichuan sign-in SDK, not served): the sign-in result. */
package com.alibaba.sdk.android.login.callback;

import com.alibaba.sdk.android.session.model.Session;

public interface LoginCallback {
    void onSuccess(Session session);

    void onFailure(int code, String message);
}
