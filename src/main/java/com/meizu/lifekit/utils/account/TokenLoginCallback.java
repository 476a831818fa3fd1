/*
 * Final step of verifyToken: on a successful login it stores the returned string as the access
 * token, notifies AccountNotifier and starts a server user query through DeviceSyncManager; a
 * failed login is only logged.
 */
package com.meizu.lifekit.utils.account;

import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.timing.DeviceSyncManager;
import com.meizu.lifekit.utils.timing.ResponseCallback;
import com.meizu.lifekit.utils.timing.UserQueryListener;

class TokenLoginCallback implements ResponseCallback {
    final TokenCheckListener tokenListener;

    TokenLoginCallback(TokenCheckListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    @Override
    public void onSuccess(String responseString) {
        final String accessToken = responseString;
        AppConfig.saveAccessToken(tokenListener.client.context, accessToken);
        Logger2.logVerbose(FlymeAccountClient.TAG, "access token received");

        AccountNotifier.getInstance().onError(accessToken);

        // With a null listener, the query's result is not delivered back to this flow.
        DeviceSyncManager.getInstance().queryUserFromServer(tokenListener.client.context, (UserQueryListener) null);
    }

    @Override
    public void onError(String error) {
        Logger2.logDebug(FlymeAccountClient.TAG, error);
    }
}
