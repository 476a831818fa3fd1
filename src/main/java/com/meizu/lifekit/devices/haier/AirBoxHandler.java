/*
 * Turns result codes posted by the air box refresh, rename and remove runnables into screen
 * updates, toasts and navigation. The activity is held only through a weak reference that is read
 * again for each message. Messages that arrive after the activity has been collected are dropped.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;

class AirBoxHandler extends Handler {
    /**
     * Set from the weak reference at the start of each message. The casts below assume the
     * referent is an AirBoxActivity.
     */
    private Activity currentActivity;

    private WeakReference<Activity> activityRef;

    AirBoxHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message message) {

        super.handleMessage(message);
        currentActivity = this.activityRef.get();
        if (currentActivity != null) {
            switch (message.what) {
                // AirBoxRefreshRunnable posts 4352 after the attribute values and display name are
                // saved, and posts 4608 when the device is missing or not ready.
                case 4352:
                    ((AirBoxActivity) AirBoxHandler.this.currentActivity).refreshViews(true);
                    break;
                case 4608:
                    Toast.makeText(AirBoxHandler.this.currentActivity, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
                    break;
                // AirBoxNicknameRunnable posts 4864 and 5120. On success the title is taken from
                // the activity's deviceName, which that runnable has already written to the
                // database.
                case 4864:
                    ((AirBoxActivity) AirBoxHandler.this.currentActivity).setTitle(((AirBoxActivity) AirBoxHandler.this.currentActivity).deviceName);
                    Toast.makeText(AirBoxHandler.this.currentActivity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                    break;
                case 5120:
                    Toast.makeText(AirBoxHandler.this.currentActivity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                    break;
                // AirBoxRemoveRunnable posts 5376 after the device row is flagged as removed. The
                // usage event is logged before the screen is left.
                case 5376:
                    UsageStatsProxy.getInstance(AirBoxHandler.this.currentActivity, true).onEvent("removeDeviceByUser", AirBoxActivity.TAG, String.valueOf(513));
                    AirBoxHandler.this.currentActivity.onBackPressed();
                    break;
                case 5632:
                    Toast.makeText(AirBoxHandler.this.currentActivity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
