/*
 * Flyme sign-in listener for KanjiawangConfigActivity: a completed login is only logged, while a
 * received token drives the next step. On a token it first removes the WebView session cookies,
 * then passes the token to the activity's fetchToken.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.haier.account.FlymeLoginListener;

class KanjiawangLoginCallback implements FlymeLoginListener {

    final KanjiawangConfigActivity activity;

    KanjiawangLoginCallback(KanjiawangConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogined(FlymeAccount flymeAccount) {
        Logger2.debug(KanjiawangConfigActivity.TAG, "flyme login success");
    }

    @Override
    public void onGetToken(String token) {
        CookieManager.getInstance().removeSessionCookie();

        Logger2.debug(KanjiawangConfigActivity.TAG, "token = " + (TextUtils.isEmpty(token) ? token : "***"));

        activity.fetchToken(token);
    }

}
