/*
 * Runs the manager's background steps on its HandlerThread, chosen by message code. Code 4098
 * schedules 4099 two seconds later. Code 4099 starts the library's JNI layer, whose success
 * callback connects to the server. Code 4100 expects a Bundle obj holding flymeId and token and
 * starts a Flyme login with them.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.utils.common.Logger2;

class ServiceMessageHandler extends Handler {

    final KanjiawangJfgManager owner;

    ServiceMessageHandler(KanjiawangJfgManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4098:

                Logger2.debug(KanjiawangJfgManager.TAG, "init Service");
                owner.scheduleJniInit();
                break;

            case 4099:
                Logger2.error(KanjiawangJfgManager.TAG, "init JNI");
                owner.command.initJni(new JniInitCallback(this));

                break;

            case 4100:
                Bundle data = (Bundle) msg.obj;
                String flymeId = data.getString("flymeId");
                String flymeToken = data.getString("token");

                owner.loginByFlyme(flymeToken, flymeId);
                break;
        }
    }
}
