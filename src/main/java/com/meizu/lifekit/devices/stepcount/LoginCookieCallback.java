package com.meizu.lifekit.devices.stepcount;

import android.webkit.CookieManager;

import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.haier.account.FlymeLoginListener;

/**
 * Reacts to the Flyme login flow by clearing the WebView's session cookies when a token arrives.
 * The logged-in callback does nothing.
 */
class LoginCookieCallback implements FlymeLoginListener {
    final StepCounterActivity activity;

    LoginCookieCallback(StepCounterActivity stepCounterActivity) {
        this.activity = stepCounterActivity;
    }

    @Override
    public void onGetToken(String token) {
        CookieManager.getInstance().removeSessionCookie();
    }

    @Override
    public void onLogined(FlymeAccount account) {
    }
}
