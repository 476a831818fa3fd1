/*
 * Applies the results of Air1Activity's background work on the main thread through the views, the
 * online indicator, the loading dialog and toasts. The codes come in pairs: 1365/1366 follow a
 * refresh, 1638/1639 a rename and 1911/1912 a removal. Codes 2184 and 2185 set the online state,
 * and 2184 also redraws the views; 38036 only redraws the air info views. Like Air1ThreadHandler,
 * it holds the activity weakly and ignores messages once the activity is gone.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;

import java.lang.ref.WeakReference;

class Air1UiHandler extends Handler {
    private WeakReference<Activity> activityRef;

    /**
     * The Handler constructor without a Looper binds to the calling thread's Looper. It must
     * therefore be built on the main thread for the view calls below to be legal.
     */
    Air1UiHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1365:
                    ((Air1Activity) activity).updateAirInfoViews(true);
                    ((Air1Activity) activity).updateOnlineStatus(true);
                    return;
                case 1366:
                    ((Air1Activity) activity).updateOnlineStatus(false);
                    Toast.makeText(activity, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
                    return;
                // The new nickname is applied to the activity only here, in the success branch of
                // the rename.
                case 1638:
                    ((Air1Activity) activity).applyNewNickname();
                    ((Air1Activity) activity).updateOnlineStatus(true);
                    Toast.makeText(activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                    return;
                case 1639:
                    ((Air1Activity) activity).updateOnlineStatus(false);
                    Toast.makeText(activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                    return;
                // A successful removal closes the loading dialog that was shown before message 771
                // was sent, then leaves the screen through onBackPressed.
                case 1911:
                    ((Air1Activity) activity).dismissLoadingDialog();
                    activity.onBackPressed();
                    return;
                // A failed removal closes the dialog but keeps the screen open.
                case 1912:
                    ((Air1Activity) activity).dismissLoadingDialog();
                    Toast.makeText(activity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
                    return;
                case 2184:
                    ((Air1Activity) activity).updateOnlineStatus(true);
                    ((Air1Activity) activity).updateAirInfoViews(false);
                    return;
                case 2185:
                    ((Air1Activity) activity).updateOnlineStatus(false);
                    return;
                case 38036:
                    ((Air1Activity) activity).updateAirInfoViews(false);
                    return;
                default:
                    Log.e(Air1Activity.TAG, "UnHandle Message In mUiHandler");
                    return;
            }
        }
    }
}
