/*
 * On message 12294, starts LifeKitActivity from the stored LoadingActivity and finishes that
 * activity; any other what value is ignored.
 */
package com.meizu.lifekit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 12294 is the value LoadingActivity posts after its delay.
            case 12294:
                Intent intent = new Intent(activity, LifeKitActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
