package com.meizu.lifekit.utils.timing;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

/**
 * Alibaba sign-in result (DeviceRequestHelper.showLogin2): hands the authorization code to the Alink
 * open.loginUser call, whose reply AlinkLoginListener reports to callback.
 */
class LoginListener implements LoginCallback {
    final Context context;
    final StatusCallback callback;

    LoginListener(Activity activity, StatusCallback callback) {
        this.context = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Session session) {
        DeviceRequestHelper.loginUser(context, new AlinkLoginListener(this), session.getAuthorizationCode());
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onError(message);
    }
}
