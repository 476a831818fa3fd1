/*
 * Passes the Wi-Fi settings response to RouterManager.saveWifiStatus, which decodes and stores it.
 * Failures are only logged, and no follow-up request is scheduled.
 */
package com.meizu.lifekit.utils.router;

import android.util.Log;

import com.meizu.lifekit.utils.timing.ResponseCallback;

class WifiStatusCallback implements ResponseCallback {
    final RouterManager manager;

    WifiStatusCallback(RouterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        manager.saveWifiStatus(response);
    }

    @Override
    public void onFailure(String error) {
        Log.i(RouterManager.TAG, "Get wifi status:" + error);
    }
}
