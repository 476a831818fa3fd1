/*
 * When retCode is 200, passes its stored key and the returned string to
 * DeviceSyncManager.requestAccessToken. Other codes and errors are ignored.
 */
package com.meizu.lifekit.utils.haier.account;

import com.meizu.lifekit.utils.account.ResultCallback;

class ResultCallback2 implements ResultCallback<String> {

    final DeviceSyncManager manager;
    final String key;

    ResultCallback2(DeviceSyncManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void onError(String errorMessage) {
        // ignore
    }

    @Override
    public void onSuccess(ResultData<String> result) {
        if ("200".equals(result.retCode)) {
            manager.requestAccessToken(key, result.data);
            // 重新获取AccessToken
        }
    }
}
