/*
 * Main-thread handler for the configuration outcome. Message 8192 stops the progress view, clears
 * smartConfigRunning, shows a failure toast and records a failed add-device stats event. Message
 * 4096 shows a success toast, clears the flag, calls onConfigSuccess and finishes the activity.
 * The activity is held only weakly, so a queued message does not keep it alive, and messages that
 * arrive after it has been collected are dropped.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class ConfigResultHandler extends Handler {
    private WeakReference<Activity> activityRef;
    /**
     * Refreshed from the weak reference at the start of each message.
     */
    private Activity currentActivity;

    ConfigResultHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        currentActivity = activityRef.get();
        if(currentActivity == null){
            return;
        }
        switch (msg.what) {
            case 8192://配置设备失败
                // progressView may still be null here, so the stop call is guarded.
                if (((HaierConfigProgressActivity) currentActivity).progressView != null) {
                    ((HaierConfigProgressActivity) currentActivity).progressView.stopProgress();
                }
                ((HaierConfigProgressActivity) currentActivity).smartConfigRunning = false;
                Toast.makeText(currentActivity,
                        R.string.config_failed, Toast.LENGTH_SHORT)
                        .show();
                // The device type is not known on failure, so the stats event uses a fixed
                // placeholder type and isAddSuccess "false".
                Map<String, String> map = new HashMap<String, String>();
                map.put("deviceType", "unknownHaierDevice");
                map.put("isAddSuccess", String.valueOf(false));

                UsageStatsProxy.getInstance(currentActivity,true).onEvent("addDeviceByUser",
                        HaierConfigProgressActivity.logTag, map);
                break;

            case 4096: //配置设备成功
                Toast.makeText(currentActivity,
                        R.string.config_success, Toast.LENGTH_SHORT).show();
                ((HaierConfigProgressActivity) currentActivity).smartConfigRunning = false;
                ((HaierConfigProgressActivity) currentActivity).onConfigSuccess();
                // onConfigSuccess runs before finish, so it still has a live activity to work
                // with.
                currentActivity.finish();
                break;

        }
    }

}
