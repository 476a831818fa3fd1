/*
 * Relays account login callbacks to BongConfigActivity: a finished login calls its onLoginSuccess,
 * while a received token only clears WebView session cookies and logs.
 */
package com.meizu.lifekit.devices.bong;

import android.util.Log;
import android.webkit.CookieManager;

import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.haier.account.FlymeLoginListener;

class BongConfigLoginListener implements FlymeLoginListener {
    final BongConfigActivity activity;

    BongConfigLoginListener(BongConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogined(FlymeAccount account) {
        Log.d(BongConfigActivity.TAG, "flyme login success");
        activity.onLoginSuccess();
    }

    @Override
    public void onGetToken(String token) {
        // Only session cookies are dropped here; persistent cookies stay in place.
        CookieManager.getInstance().removeSessionCookie();
        Log.d(BongConfigActivity.TAG, "token received");
    }
}
