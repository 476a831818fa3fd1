/*
 * Handles authorization restarted by queryDailyData for one request. Cancellation or failure sets
 * needAuth and reports a message to that request's callback. Success stores the credentials from
 * AuthInfo in the client and reissues the request with them.
 */
package com.meizu.lifekit.utils.bong;

import android.content.Context;

import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;

import com.meizu.lifekit.R;

class BongAuthCallbackListener implements AuthUiListener {
    final BongClient client;
    final BongDataCallback callback;
    final Context context;
    final BongDataType dataType;
    final int year, month, day;
    BongAuthCallbackListener(BongClient bongClient,BongDataCallback requestCallback,
                             Context appContext,BongDataType queryDataType,int y,int m,int d)
    {
        client=bongClient;
        callback=requestCallback;
        context=appContext;
        dataType=queryDataType;
        year=y;
        month=m;
        day=d;
    }
    @Override
    public void onCancel() {
        client.needAuth=true;
        callback.onError(context.getString(R.string.auth_has_been_cancel));
        return;
    }

    @Override
    public void onError(AuthError authError) {
        callback.onError(authError.getMessage());
        client.needAuth=true;
    }

    @Override
    public void onSucess(AuthInfo authInfo) {
        // Takes the credentials straight from the AuthInfo fields instead of querying BongManager.
        client.accessToken=authInfo.accessToken;
        client.uid=authInfo.uid;
        client.needAuth=false;
        client.queryDailyData(dataType,year,month,day,callback);
    }
}
