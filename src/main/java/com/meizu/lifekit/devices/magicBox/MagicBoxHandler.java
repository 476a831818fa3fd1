/*
 * Turns result codes from NicknameTask and DeviceRemovalTask into UI work on the handler's thread.
 * Codes 1 and 3 show failure toasts. Code 2 sets the title from MagicBoxActivity.deviceName and
 * shows a success toast. Code 4 logs a removal event and leaves the screen through onBackPressed.
 */
package com.meizu.lifekit.devices.magicBox;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;

class MagicBoxHandler extends Handler {
    private Activity activity;
    /**
     * Held weakly so a queued message does not keep a finished activity alive; messages that
     * arrive after it is collected are dropped at the null check.
     */
    private WeakReference<Activity> activityRef;

    MagicBoxHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity = this.activityRef.get();
        if (this.activity != null) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(this.activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                    return;
                case 2:
                    ((MagicBoxActivity) this.activity).titleText.setText(MagicBoxActivity.deviceName);
                    Toast.makeText(this.activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                    return;
                case 3:
                    Toast.makeText(this.activity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
                    return;
                case 4:
                    UsageStatsProxy.getInstance(this.activity, true).onEvent("removeDeviceByUser", MagicBoxActivity.TAG, String.valueOf(1793));
                    this.activity.onBackPressed();
                    return;
                default:
                    return;
            }
        }
    }
}
