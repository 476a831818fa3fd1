/*
 * Screens the result of the config fetch before the caller sees it. A non-empty response is logged
 * and forwarded to the caller's callback. An empty one goes to onError, which ignores it, so the
 * caller hears nothing on an empty response or on a request error.
 */
package com.meizu.lifekit.devices.mehome;

import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class ConfigResponseCallback implements ResponseCallback {
    final AlarmMediaManager manager;
    final ResponseCallback callback;

    ConfigResponseCallback(AlarmMediaManager alarmDataManager, ResponseCallback callback) {
        this.manager = alarmDataManager;
        this.callback = callback;

    }

    @Override
    public void onSuccess(String response) {
        Logger2.log(AlarmMediaManager.TAG, "response:" + response);
        if (TextUtils.isEmpty(response)) {
            onError("response is empty");
            return;
        }
        // A null caller callback is only logged.
        if (callback != null)
            callback.onSuccess(response);
        else
            Log.e(AlarmMediaManager.TAG, "listener null");

    }

    @Override
    public void onError(String errorInfo) {

    }
}
