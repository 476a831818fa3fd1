/*
 * Turns result codes posted to the air cube screen into UI updates. After a command succeeds or
 * fails it closes the operation dialog and stops the poll timer. After a rename it sets the title
 * or warns, and after removal it logs a usage event and leaves the screen. The screen is held only
 * through a weak reference, so every message is dropped once the activity has been collected.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;

class AirCubeHandler extends Handler {
    private Activity activity;
    /**
     * Weak, so a queued message does not keep a finished activity alive; the strong field above is
     * refilled from it on each message.
     */
    private WeakReference<Activity> activityRef;

    public AirCubeHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity = this.activityRef.get();
        if (this.activity != null) {
            switch (msg.what) {
                // Codes not listed below are ignored.
                default:
                    return;
                case 4096:
                    Logger2.log(AirCubeActivity.TAG, "Operate Success");
                    ((AirCubeActivity) activity).hideOperateDialog();
                    ((AirCubeActivity) activity).pollTimer.cancel();
                    ((AirCubeActivity) activity).updateDisplay();
                    // updateDisplay leaves the mode, humidity and fan-speed words; the reload
                    // shows what the cube took
                    ((AirCubeActivity) activity).refreshSoon();
                    return;
                // Failure does the same cleanup as success but shows a toast and does not ask for
                // a reload.
                case 4352:
                    Toast.makeText(this.activity, R.string.operate_failed, Toast.LENGTH_SHORT).show();
                    ((AirCubeActivity) activity).hideOperateDialog();
                    ((AirCubeActivity) activity).pollTimer.cancel();
                    ((AirCubeActivity) activity).updateDisplay();
                    return;
                case 4608:
                    ((AirCubeActivity) activity).setTitleText(((AirCubeActivity) activity).activityTitle);
                    // The title comes from activityTitle, which RenameDeviceCallback stores before
                    // it requests the rename.
                    Toast.makeText(this.activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                    return;
                case 4864:
                    Toast.makeText(this.activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                    return;
                case 24832:
                    UsageStatsProxy.getInstance(this.activity, true).onEvent("removeDeviceByUser", AirCubeActivity.TAG, String.valueOf(515));
                    // Once removal is reported, onBackPressed takes the user off this screen.
                    this.activity.onBackPressed();
                    return;
                // 25088 has no body, so it leaves the switch and reaches the toast below; it is
                // the only code that does.
                case 25088:
            }
            Toast.makeText(this.activity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
        }
    }
}
