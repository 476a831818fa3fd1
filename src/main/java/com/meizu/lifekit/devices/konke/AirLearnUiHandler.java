/*
 * Updates the learn screen on the UI thread. Message 3 hides the learning layout, refreshes the
 * adapter so it shows the names added to remoteNames, shows the selection layout and clears
 * anything else queued on the activity's uiHandler.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meizu.lifekit.utils.common.Logger2;

import java.lang.ref.WeakReference;

class AirLearnUiHandler extends Handler {
    private WeakReference<Activity> activityRef;
    private AirLearnSelectActivity host;

    public AirLearnUiHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        host = (AirLearnSelectActivity) activityRef.get();
        if (host != null) {
            switch (msg.what) {
                //更新UI界面
                case 3:
                    Logger2.log(AirLearnSelectActivity.TAG, "成功更新UI");
                    host.learnLayout.setVisibility(View.GONE);
                    host.adapter.notifyDataSetChanged();
                    host.selectLayout.setVisibility(View.VISIBLE);
                    // Removes every pending message and posted runnable on the activity's
                    // uiHandler once the result screen is up.
                    host.uiHandler.removeCallbacksAndMessages(null);
                    break;
                default:
                    break;
            }
        }
    }
}
