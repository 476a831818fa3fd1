/*
 * Handles the result of the authorization started by the BongClient constructor. On success it
 * copies uid and access token from the BongManager session into the client. On cancellation or
 * error it only logs and sets needAuth, so the next daily query authorizes again.
 */
package com.meizu.lifekit.utils.bong;

import android.content.Context;
import android.util.Log;

import cn.evlera.android.sdk.BongManager;
import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;

import com.meizu.lifekit.R;

class BongAuthListener implements AuthUiListener {
    final BongClient client;
    final Context context;
    BongAuthListener(BongClient bongClient,Context appContext)
    {
        client=bongClient;
        context=appContext;
    }
    @Override
    public void onCancel() {
        Log.d(BongClient.TAG,context.getString(R.string.auth_has_been_cancel));
        client.needAuth=true;
    }

    @Override
    public void onError(AuthError authError) {
        Log.e(BongClient.TAG,authError.getMessage());
        client.needAuth=true;
    }

    @Override
    public void onSucess(AuthInfo authInfo) {
        // Credentials come from the BongManager session, not from authInfo as in
        // BongAuthCallbackListener.
        client.uid=BongManager.getUid();
        client.accessToken=BongManager.getAccessToken();
        client.needAuth=false;
    }
}
