/*
 * Turns result messages into UI updates on the looper it was created on, calling back into
 * SpMiniActivity. Most codes come in success and failure pairs that update the online status and
 * show a toast, while 1911 and 1912 also end the progress dialog. The activity is held weakly, so
 * messages delivered after it is collected are dropped. Every case casts the activity to
 * SpMiniActivity, so it must be the one that creates this handler.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;

import java.lang.ref.WeakReference;

class SpMiniUiHandler extends Handler {
    private WeakReference<Activity> activityRef;

    SpMiniUiHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = activityRef.get();
        if (null != activity) {
            switch (msg.what) {
                case 2182:
                    ((SpMiniActivity) activity).updateOnlineStatus(true);
                    // Lock results during a silent switch update (updatingLockSwitch) refresh the
                    // status without a toast.
                    if (!((SpMiniActivity) activity).updatingLockSwitch) {
                        Toast.makeText(activity, R.string.lock_device_success, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2183:
                    ((SpMiniActivity) activity).updateOnlineStatus(false);
                    if (!((SpMiniActivity) activity).updatingLockSwitch) {
                        Toast.makeText(activity, R.string.lock_device_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // After a successful removal, onBackPressed leaves the screen of the removed
                // device.
                case 1911:
                    ((SpMiniActivity) activity).dismissProgress();
                    activity.onBackPressed();
                    break;
                case 1912:
                    ((SpMiniActivity) activity).dismissProgress();
                    Toast.makeText(activity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
                    break;
                // Unlock results always toast, unlike lock results.
                case 2184:
                    ((SpMiniActivity) activity).updateOnlineStatus(true);
                    Toast.makeText(activity, R.string.unlock_device_success, Toast.LENGTH_SHORT).show();
                    break;
                case 2185:
                    ((SpMiniActivity) activity).updateOnlineStatus(false);
                    Toast.makeText(activity, R.string.unlock_device_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 1638:
                    ((SpMiniActivity) activity).updateOnlineStatus(true);
                    ((SpMiniActivity) activity).showNewName();
                    Toast.makeText(activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                    break;
                case 1639:
                    ((SpMiniActivity) activity).updateOnlineStatus(false);
                    Toast.makeText(activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                    break;
                // Updates the power icon and marks the device online, with no toast.
                case 2457:
                    ((SpMiniActivity) activity).updatePowerIcon();
                    ((SpMiniActivity) activity).updateOnlineStatus(true);
                    break;
                case 1365:
                    ((SpMiniActivity) activity).updateOnlineStatus(true);
                    ((SpMiniActivity) activity).refreshDisplay();
                    // Only a reload started from the menu shows a toast; the flag is cleared so
                    // later 1365 messages stay silent until the menu sets it again.
                    if (((SpMiniActivity) activity).reloadPending) {
                        Toast.makeText(activity, R.string.refresh_success, Toast.LENGTH_SHORT).show();
                        ((SpMiniActivity) activity).reloadPending = false;
                    }
                    break;
                case 1366:
                    ((SpMiniActivity) activity).updateOnlineStatus(false);
                    Toast.makeText(activity, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
                    break;
                // Marks the device offline without a toast.
                case 2456:
                    ((SpMiniActivity) activity).updateOnlineStatus(false);
                    break;
                // Redraws without touching the online status.
                case 38036:
                    ((SpMiniActivity) activity).refreshDisplay();
                    break;
                // Unknown codes are only logged.
                default:
                    Log.e(SpMiniActivity.TAG, "Message did not handle!");
            }
        }
    }

}
