/* Plain stand-in for the Alibaba OneSDK (Baichuan sign-in SDK, not served): its login service. */
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LoginCallback;

public interface LoginService {
    void showLogin(Activity activity, LoginCallback callback);
}
