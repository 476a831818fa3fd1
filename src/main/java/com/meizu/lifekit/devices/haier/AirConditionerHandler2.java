/*
 * Turns result codes posted after device commands, renames and removals into screen changes: it
 * hides progress, redraws status, shows toasts, logs a usage event or closes the screen. The
 * activity is held only through a weak reference, so a message that arrives after the activity has
 * been collected is dropped. Cases 4096 to 4608 cast the activity to AirConditionerActivity.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;

class AirConditionerHandler2 extends Handler{
    private Activity currentActivity;
    /**
     * A weak reference lets queued messages outlive the screen without keeping it from being
     * garbage collected.
     */
    private WeakReference<Activity> activityRef;

    AirConditionerHandler2(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        // The activity is looked up again for every message, because it may have been collected
        // since the last one.
        currentActivity = activityRef.get();
        if (currentActivity != null) {
            switch (msg.what) {
                // Cases 4096 and 4352 run the same three steps: hide the progress indicator,
                // cancel the polling timer, then redraw the status. Case 4352 also shows a failure
                // toast.
                case 4096:
                    ((AirConditionerActivity) currentActivity).hideProgress();
                    ((AirConditionerActivity) currentActivity).pollTimer.cancel();
                    ((AirConditionerActivity) currentActivity).updateStatus();
                    break;
                case 4352:
                    ((AirConditionerActivity) currentActivity).hideProgress();
                    ((AirConditionerActivity) currentActivity).pollTimer.cancel();
                    ((AirConditionerActivity) currentActivity).updateStatus();
                    Toast.makeText(currentActivity, R.string.operate_failed, Toast.LENGTH_SHORT).show();
                    break;
                // The title comes from deviceName, which DeviceRenameListener stores on the
                // activity before it asks for the rename.
                case 4608:
                    ((AirConditionerActivity) currentActivity).setTitle(((AirConditionerActivity) currentActivity).deviceName);
                    Toast.makeText(currentActivity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                    break;
                case 4864:
                    Toast.makeText(currentActivity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                    break;
                // The removeDeviceByUser event is logged with the activity tag and the value 514
                // before back navigation leaves the screen.
                case 12288:
                    UsageStatsProxy.getInstance(currentActivity, true).onEvent("removeDeviceByUser", AirConditionerActivity.TAG, String.valueOf(514));
                    currentActivity.onBackPressed();
                    break;
                case 12544:
                    Toast.makeText(currentActivity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
