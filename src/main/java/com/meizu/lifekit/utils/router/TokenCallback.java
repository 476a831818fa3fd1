/*
 * Handles the token response. It caches user, token, secret and sysauth in the "routertoken"
 * preferences and sets the manager's token and sysauth cookie. It then queues auto-login, only
 * while unverified, followed by the speed, device-list and Wi-Fi requests. A response with no data
 * does nothing, and an IllegalStateException while parsing is only logged.
 */
package com.meizu.lifekit.utils.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterToken;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterTokenData;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class TokenCallback implements ResponseCallback {
    final RouterManager manager;

    TokenCallback(RouterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        Gson jsonParser = new Gson();
        RouterToken routerToken;
        try {
            routerToken = jsonParser.fromJson(response, RouterToken.class);

        } catch (IllegalStateException e) {
            Log.e(RouterManager.TAG, e.getMessage());
            return;
        }
        RouterTokenData routerTokenData = routerToken != null ? routerToken.getData() : null;
        if (routerTokenData != null) {
            //缓存token、sysauth
            SharedPreferences sp = RouterManager.appContext.getSharedPreferences("routertoken", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("user", routerTokenData.getUser());
            editor.putString("token", routerTokenData.getToken());
            editor.putString("secret", routerTokenData.getSecret());
            editor.putString("sysauth", routerToken.getSysauth());
            editor.apply();
            manager.token = routerTokenData.getToken();
            // Every stok request sends this string as its cookie.
            manager.cookie = "sysauth=" + routerToken.getSysauth();
            if (!manager.passwordVerified) {
                // Messages run in the order queued, so the password check is sent before the speed
                // and device-list requests.
                RouterManager.handler.sendEmptyMessage(RouterHandler.MSG_AUTO_LOGIN);
            }
            RouterManager.handler.sendEmptyMessage(RouterHandler.MSG_REQUEST_SPEED);
            RouterManager.handler.sendEmptyMessage(RouterHandler.MSG_REQUEST_DEVICELIST);
            RouterManager.handler.sendEmptyMessage(RouterHandler.MSG_REQUEST_WIFI);
        }
    }

    @Override
    public void onFailure(String error) {
        // A failed token fetch ends the chain, and nothing is retried here.
        Log.i(RouterManager.TAG, "Get token error:" + error);
    }
}
