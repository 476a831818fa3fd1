package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.meizu.flyme.push.intent.MESSAGE".equals(action) && "message".equals(intent.getStringExtra("method"))) {
            onMessage(context, intent.getStringExtra("message"));
        } else if ("com.meizu.flyme.push.intent.REGISTER.FEEDBACK".equals(action)) {
            onRegister(context, intent.getStringExtra("registration_id"));
        } else if ("com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK".equals(action)) {
            onUnRegister(context, intent.getBooleanExtra("extra_app_is_unregister_success", false));
        }
    }

    public abstract void onMessage(Context context, String message);

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);
}
