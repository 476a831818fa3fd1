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
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, true);
                    if (!((SpMiniActivity) activity).silentUpdate) {
                        Toast.makeText(activity, R.string.lock_device_success, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2183:
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, false);
                    if (!((SpMiniActivity) activity).silentUpdate) {
                        Toast.makeText(activity, R.string.lock_device_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1911:
                    ((SpMiniActivity) activity).dismissRemoveProgress();
                    activity.onBackPressed();
                    break;
                case 1912:
                    ((SpMiniActivity) activity).dismissRemoveProgress();
                    Toast.makeText(activity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
                    break;
                case 2184:
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, true);
                    Toast.makeText(activity, R.string.unlock_device_success, Toast.LENGTH_SHORT).show();
                    break;
                case 2185:
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, false);
                    Toast.makeText(activity, R.string.unlock_device_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 1638:
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, true);
                    ((SpMiniActivity) activity).onRenameSuccess();
                    Toast.makeText(activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                    break;
                case 1639:
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, false);
                    Toast.makeText(activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 2457:
                    ((SpMiniActivity) activity).onLockChanged();
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, true);
                    break;
                case 1365:
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, true);
                    ((SpMiniActivity) activity).refreshUi();
                    if (((SpMiniActivity) activity).manualRefresh) {
                        Toast.makeText(activity, R.string.refresh_success, Toast.LENGTH_SHORT).show();
                        ((SpMiniActivity) activity).manualRefresh = false;
                    }
                    break;
                case 1366:
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, false);
                    Toast.makeText(activity, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 2456:
                    SpMiniActivity.setOperationResult((SpMiniActivity) activity, false);
                    break;
                case 38036:
                    ((SpMiniActivity) activity).refreshUi();
                    break;
                default:
                    Log.e(SpMiniActivity.TAG, "Message did not handle!");
            }
        }
    }

}
