/*
 * Finishes a profile login. On retCode 200 it stamps the given account string as the phone, saves
 * the profile through FlymeAccountHelper and passes it to the listener. On any other code, or on
 * an error, the listener receives null.
 */
package com.meizu.lifekit.utils.haier.account;

import android.content.Context;

import com.meizu.lifekit.utils.account.ResultCallback;
import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.device2.Logger2;

final class FlymeLoginCallback implements ResultCallback<FlymeAccount> {

    final String account;
    final Context context;
    final FlymeLoginListener callback;

    FlymeLoginCallback(String account, Context context, FlymeLoginListener callback) {
        this.account = account;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(String errorMessage) {
        if (callback != null) {
            callback.onLogined(null);
        }
    }

    @Override
    public void onSuccess(ResultData<FlymeAccount> result) {
        if ("200".equals(result.retCode)) {
            Logger2.logVerbose(DeviceSyncManager.TAG, result.data.getNickname()+"-"+result.data.getIcon());
            // Whatever phone came back in the response is replaced by the account string the login
            // was started with.
            result.data.setPhone(account);
            FlymeAccountHelper.saveFlymeUser(context, result.data);
            if (callback != null) {
                callback.onLogined(result.data);
            }
        } else {
            if (callback != null) {
                callback.onLogined(null);
            }
        }
    }
}
