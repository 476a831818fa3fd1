/* Plain stand-in for the Alibaba OneSDK (Baichuan sign-in SDK, not served): hands out its login service. */
package com.alibaba.sdk.android;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.StandInLoginService;

public class AlibabaSDK {
    private static final LoginService LOGIN = new StandInLoginService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        return LoginService.class.equals(serviceClass) ? (T) LOGIN : null;
    }
}
