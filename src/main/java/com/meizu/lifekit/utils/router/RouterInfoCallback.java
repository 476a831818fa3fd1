/*
 * Handles the router's base info response. It marks the manager connected, records the router MAC
 * and API type, tells verified speed listeners the router is reachable, starts the token fetch and
 * forwards the raw info to info listeners. On failure it clears the connected flag, retries while
 * retryCount is above zero, and reports the lost connection to every speed and info listener.
 */
package com.meizu.lifekit.utils.router;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniInfo;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class RouterInfoCallback implements ResponseCallback {
    final RouterManager manager;

    RouterInfoCallback(RouterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A null or empty body is ignored, and no listener is notified.
            if (response != null && !response.equals("")) {
                manager.connected = true;
                RouterMiniInfo routerMiniInfo = new Gson().fromJson(response, RouterMiniInfo.class);
                manager.routerMac = routerMiniInfo.getBrlanmac2();
                // Model "R13" maps to type 2 and any other model to 1. saveWifiStatus can later
                // raise the type to 2.
                if (routerMiniInfo.getDeviceModel().equals("R13")) {
                    manager.deviceType = 2;
                } else {
                    manager.deviceType = 1;
                }
                for (RouterListener routerListener : manager.speedListeners) {
                    if (manager.passwordVerified) {
                        routerListener.onFlagChanged(true);
                    }
                }
                // The token fetch drives the rest of polling, because its callback queues the
                // speed, device-list and Wi-Fi requests.
                manager.fetchToken();
                for (RouterConnectionListener wifiStatusListener : manager.infoListeners) {
                    wifiStatusListener.onInfoReceived(response);
                }
            }
        } catch (JsonParseException e1) {
            Log.i(RouterManager.TAG, "Parse info error:" + response);
            for (RouterConnectionListener wifiStatusListener : manager.infoListeners) {
                wifiStatusListener.onInfoError();
            }
        } catch (IllegalStateException e) {

            Log.e(RouterManager.TAG, e.getMessage());
        }
    }

    @Override
    public void onFailure(String error) {
        manager.connected = false;
        // The counter starts at 3, and each failure while it is positive sends one more info
        // request.
        if (manager.retryCount > 0) {
            manager.fetchRouterInfo();
            manager.retryCount--;
        }
        for (RouterListener routerListener : manager.speedListeners) {
            routerListener.onFlagChanged(false);
        }
        for (RouterConnectionListener wifiStatusListener : manager.infoListeners) {
            wifiStatusListener.onInfoError();
        }
    }
}
