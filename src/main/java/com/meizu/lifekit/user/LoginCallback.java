/*
 * Reacts to Flyme login events for a PersonCenterFragment: receiving a token clears the WebView
 * session cookies, and a completed login marks the fragment as logged in and binds the account.
 */
package com.meizu.lifekit.user;

import android.webkit.CookieManager;

import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.haier.account.FlymeLoginListener;

class LoginCallback implements FlymeLoginListener {
    final PersonCenterFragment owner;

    LoginCallback(PersonCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetToken(String accessToken) {
        CookieManager.getInstance().removeSessionCookie();
    }

    @Override
    public void onLogined(FlymeAccount account) {
        this.owner.loggedIn = true;
        this.owner.bindFlymeAccount(account);
    }
}
