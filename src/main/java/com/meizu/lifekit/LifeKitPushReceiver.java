/*
 * Routes incoming push messages and registration events. A message that UpdateHelper accepts stops
 * there. Otherwise the "code" entry of the message picks a handler, and only 0x101 does anything:
 * it passes the "data" entry to BloodPressureNotifier.handleMeasurement. When registration yields
 * a non-empty push id, UpdateRegistrar.register runs.
 */
package com.meizu.lifekit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.lifekit.utils.bloodpressure2.BloodPressureNotifier;
import com.meizu.update.UpdateRegistrar;
import com.meizu.update.helper.UpdateHelper;

public class LifeKitPushReceiver extends MzPushMessageReceiver {
    @Override
    public void onMessage(Context context, String message) {
        Log.e("MzPushMessageReceiver", "onMessageReceive: " + message);

        // Update messages are checked first. When handlePushMessage returns true, the method
        // returns before the code switch, so such a message never reaches the blood pressure path.
        if(UpdateHelper.handlePushMessage(context, message)){
            return;
        }

        JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
        if (jsonObject != null) {
            int code = jsonObject.get("code").getAsInt();
            switch (code) {
                case 0x101:
                    BloodPressureNotifier.handleMeasurement(context, jsonObject.get("data").getAsJsonObject());
                    break;
                // Any code other than 0x101 is dropped without logging.
                default:
                    break;
            }
        }
    }

    @Override
    public void onRegister(Context context, String pushId) {
        Log.d("MzPushMessageReceiver", "onRegister,PushId:" + pushId);

        // TextUtils.isEmpty is true for both null and "", so either one skips update registration.
        if (!TextUtils.isEmpty(pushId)){
            UpdateRegistrar.register(context);
        }
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
        Log.d("MzPushMessageReceiver", "onUnRegister,b: " + b);
    }
}
