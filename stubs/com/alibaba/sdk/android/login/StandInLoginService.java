/* Plain stand-in for the Alibaba OneSDK's sign-in screen (not served): there is no Taobao account service here,
 * so the sign-in ends at once with a session holding a new local authorization code, which the Alink cloud
 * exchanges in loginUser. */
package com.alibaba.sdk.android.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

import java.util.UUID;

public class StandInLoginService implements LoginService {
    @Override
    public void showLogin(Activity activity, final LoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Session(UUID.randomUUID().toString()));
            }
        });
    }
}
