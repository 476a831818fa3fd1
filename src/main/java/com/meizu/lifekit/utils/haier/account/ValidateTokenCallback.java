/*
 * Acts on a token check. A transport failure, or any retCode other than 00000, starts autoLogin
 * with the held Activity, while 00000 only marks login in progress.
 */
package com.meizu.lifekit.utils.haier.account;

import android.app.Activity;

class ValidateTokenCallback implements ResultCallback<AccountSession> {

    final DeviceSyncManager manager;
    /**
     * Kept until the reply arrives, because autoLogin needs it on either failure path.
     */
    final Activity activity;

    ValidateTokenCallback(DeviceSyncManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        // 请求失败，重新登录
        manager.autoLogin(activity);
    }

    @Override
    public void onSuccess(ResultData<AccountSession> result) {
        if (!"00000".equals(result.retCode)) {
            // token无效，要求重新登录
            manager.autoLogin(activity);
        } else {
            manager.setLoginInProgress(true);
        }
    }
}
