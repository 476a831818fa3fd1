/* Stand-in for the Sina Weibo share SDK (not served; no Weibo client on this host): a sign-in token. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String token;

    public Oauth2AccessToken(String token) {
        this.token = token;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        return bundle == null ? null : new Oauth2AccessToken(bundle.getString("access_token"));
    }

    public String getToken() {
        return token;
    }
}
