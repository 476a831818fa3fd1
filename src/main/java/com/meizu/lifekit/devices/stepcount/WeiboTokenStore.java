/*
 * Keeps the Weibo sign-in token between shares in the app's preferences.
 */
package com.meizu.lifekit.devices.stepcount;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class WeiboTokenStore {
    private static final String PREFS = "weibo_token";
    private static final String KEY_TOKEN = "access_token";

    static Oauth2AccessToken load(Context context) {
        String token = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        if (token == null) return null;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOKEN, token);
        return Oauth2AccessToken.parseAccessToken(bundle);
    }

    static void save(Context context, Oauth2AccessToken token) {
        if (token == null) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token.getToken()).apply();
    }
}
