/*
 * Overrides the two a methods of f. The OAuthError variant only logs. The OAuthToken variant takes
 * the string from token.a(), may reload account info, and sets sp_key_is_relogin_shown to false.
 * It then marks the client logged in, binds the account, verifies the token and passes the token
 * to the listener.
 */
package com.meizu.lifekit.utils.haier.account;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.lifekit.utils.account.FlymeAccountClient;
import com.meizu.lifekit.utils.device2.Logger2;

import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.OAuthToken;
import sdk.meizu.auth.callback.f;

class OAuthTokenCallback extends f {

    final DeviceSyncManager manager;
    final boolean isRelogin;
    final FlymeLoginListener callback;

    OAuthTokenCallback(DeviceSyncManager manager, boolean isRelogin, FlymeLoginListener callback) {
        this.manager = manager;
        this.isRelogin = isRelogin;
        this.callback = callback;
    }

    @Override
    public void a(OAuthError error) {
        Logger2.logVerbose("MzAuthenticator", "OAuthError: " + error.a());
    }

    @Override
    public void a(OAuthToken token) {
        final String mToken = token.a();
        Logger2.logVerbose("MzAuthenticator", "mToken received");
        // Account info is reloaded only for a relogin, when devices exist, or when a session with
        // a non-empty access token is held. TextUtils.isEmpty treats a null token as empty too.
        if (isRelogin || manager.hasDevices() || (manager.session != null && !TextUtils.isEmpty(manager.session.getAccessToken()))) {
            manager.loadAccountInfo(mToken);
        }
        manager.context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_key_is_relogin_shown", false)
                .apply();
        FlymeAccountClient.getInstance(manager.context).setLoggedIn(true);
        DeviceSyncManager.bindAccount(manager.context, mToken, callback);
        FlymeAccountClient.getInstance(manager.context).verifyToken(mToken);
        if (callback != null) {
            callback.onGetToken(mToken);
        }

    }

}
