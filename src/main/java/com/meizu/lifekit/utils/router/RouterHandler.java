/*
 * Dispatches router polling messages to the matching RouterManager fetch method. Callbacks
 * schedule their next step by posting a message code instead of calling the manager directly.
 * MSG_REQUEST_DETAILS carries the device MAC as its obj. MSG_CLEAR resets the online count, router
 * MAC, token and cookie, but leaves the verified and connected flags untouched.
 */
package com.meizu.lifekit.utils.router;

import android.os.Handler;
import android.os.Message;

class RouterHandler extends Handler {
    static final int MSG_REQUEST_INFO = 1;
    static final int MSG_REQUEST_SPEED = 2;
    static final int MSG_REQUEST_TOKEN = 3;
    static final int MSG_REQUEST_DEVICELIST = 4;
    static final int MSG_REQUEST_DETAILS = 5;
    static final int MSG_REQUEST_WIFI = 6;
    static final int MSG_CLEAR = 7;
    static final int MSG_AUTO_LOGIN = 8;

    final RouterManager manager;

    RouterHandler(RouterManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_INFO:
                manager.fetchRouterInfo();
                break;
            case MSG_REQUEST_SPEED:
                manager.fetchSpeed();
                break;
            case MSG_REQUEST_TOKEN:
                manager.fetchToken();
                break;
            case MSG_REQUEST_DEVICELIST:
                manager.fetchConnectDeviceList();
                break;
            case MSG_REQUEST_DETAILS:
                // obj must be a String MAC, as posted by requestDeviceDetails.
                manager.fetchDeviceDetails((String) msg.obj);
                break;
            case MSG_REQUEST_WIFI:
                manager.fetchWifiSettings();
                break;
            case MSG_CLEAR:
                manager.onlineCount = 0;
                // Until router info arrives again, autoLogin reads preferences under an empty
                // name.
                manager.routerMac = "";
                manager.token = "";
                manager.cookie = "";
                break;
            case MSG_AUTO_LOGIN:
                manager.autoLogin();
        }
    }
}
