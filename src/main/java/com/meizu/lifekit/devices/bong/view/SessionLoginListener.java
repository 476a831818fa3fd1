/*
 * Callbacks for the Flyme login started in StepFragment.onSelectionChanged: a received token
 * clears the WebView session cookies, and a completed login switches the step view to logged in.
 */
package com.meizu.lifekit.devices.bong.view;

import android.webkit.CookieManager;

import com.meizu.lifekit.utils.haier.account.FlymeLoginListener;
import com.meizu.lifekit.utils.account.FlymeAccount;

class SessionLoginListener implements FlymeLoginListener {
    final StepFragment fragment;

    SessionLoginListener(StepFragment base) {
        fragment = base;
    }

    @Override
    public void onGetToken(String token) {
        CookieManager cm = CookieManager.getInstance();
        cm.removeSessionCookie();
    }

    @Override
    public void onLogined(FlymeAccount account) {
        fragment.stepCountView.setLogged(true);
    }
}
