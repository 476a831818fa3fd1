/*
 * Turns result codes posted by the device screen's background work into UI updates on that screen.
 * Only a weak reference to the activity is held, so a destroyed screen can still be garbage
 * collected, and any message that arrives after that is dropped. Each handled code either updates
 * the online state and related views or shows a success or failure toast. Every case assumes the
 * referenced activity is an Sp2Activity.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;

import java.lang.ref.WeakReference;

class ActivityMessageHandler extends Handler {

    private WeakReference<Activity> activityRef;

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * builds this object; it must be created on the main thread for the view and toast calls to be
     * valid.
     */
    ActivityMessageHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Returns null once the activity has been collected, and the whole message is then
        // ignored.
        final Activity activity = activityRef.get();
        if (activity != null) {
            // The cast is unchecked, so passing any other Activity subclass to the constructor
            // fails here with a ClassCastException.
            switch (msg.what) {
                case 1365:
                    ((Sp2Activity) activity).updateOnlineState(true);
                    ((Sp2Activity) activity).refreshState();
                    // The success toast appears only when a reload was requested. Clearing the
                    // flag afterwards keeps later refreshes quiet until the activity sets it
                    // again.
                    if (((Sp2Activity) activity).reloadPending) {
                        Toast.makeText(activity, R.string.refresh_success, Toast.LENGTH_SHORT)
                                .show();
                        ((Sp2Activity) activity).reloadPending = false;
                    }
                    break;
                case 1366:
                    ((Sp2Activity) activity).updateOnlineState(false);
                    Toast.makeText(activity, R.string.refresh_failed, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 1367:
                    ((Sp2Activity) activity).updatePowerDisplay(true);
                    break;
                case 1368:
                    ((Sp2Activity) activity).updatePowerDisplay(false);
                    break;
                case 1638:
                    ((Sp2Activity) activity).updateOnlineState(true);
                    ((Sp2Activity) activity).showName();
                    Toast.makeText(activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 1639:
                    ((Sp2Activity) activity).updateOnlineState(false);
                    Toast.makeText(activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2457:
                    ((Sp2Activity) activity).updateOnlineState(true);
                    ((Sp2Activity) activity).updatePowerSchedule();
                    break;
                case 2456:
                    ((Sp2Activity) activity).updateOnlineState(false);
                    break;
                case 2182:
                    ((Sp2Activity) activity).updateOnlineState(true);
                    // While lockUpdating is set, the lock result still updates the online state
                    // but shows no toast; the failure code below follows the same rule.
                    if (!((Sp2Activity) activity).lockUpdating) {
                        Toast.makeText(activity, R.string.lock_device_success, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case 2183:
                    ((Sp2Activity) activity).updateOnlineState(false);
                    if (!((Sp2Activity) activity).lockUpdating) {
                        Toast.makeText(activity, R.string.lock_device_failed, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case 2184:
                    ((Sp2Activity) activity).updateOnlineState(true);
                    Toast.makeText(activity, R.string.unlock_device_success, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2185:
                    ((Sp2Activity) activity).updateOnlineState(false);
                    Toast.makeText(activity, R.string.unlock_device_failed, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 1911:
                    ((Sp2Activity) activity).dismissProgress();
                    // After a successful removal the progress dialog is closed first, and the
                    // screen is then left through normal back navigation.
                    activity.onBackPressed();
                    return;
                case 1912:
                    ((Sp2Activity) activity).dismissProgress();
                    Toast.makeText(activity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 38036:
                    ((Sp2Activity) activity).refreshState();
                    break;
                default:
                    Log.e(Sp2Activity.TAG, "UnHandle Message In mUiHandler!");
                    break;
            }
        }
    }
}
