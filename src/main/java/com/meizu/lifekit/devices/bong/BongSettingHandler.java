/*
 * Finishes the unbind flow on the settings screen. Failure dismisses the progress dialog and shows
 * a toast. Success disables and resets BongManager2, clears stored bong data on TaskExecutor,
 * dismisses the dialog and opens LifeKitActivity. The activity is held weakly, so a reply that
 * arrives after it is gone is ignored.
 */
package com.meizu.lifekit.devices.bong;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.utils.device2.ToastUtil;

import java.lang.ref.WeakReference;

class BongSettingHandler extends Handler {
    private WeakReference<BongSettingActivity> activityRef;

    public BongSettingHandler(BongSettingActivity activity) {
        activityRef = new WeakReference<BongSettingActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BongSettingActivity activity = activityRef.get();
        if (activity == null)
            return;
        switch (msg.what) {
            case 32:
                // 解绑失败
                activity.dismissProgress();
                ToastUtil.show(activity, R.string.unbind_bong_failed);
                break;
            case 16:
                // 解绑成功
                BongManager2.getInstance().disable();
                BongManager2.getInstance().reset();
                // The clearing task runs on the executor, so the dialog dismissal and navigation
                // below do not wait for the deletes.
                TaskExecutor.getInstance().execute(new ClearBongDataTask(this, activity));
                activity.dismissProgress();
                Intent intent = new Intent(activity, LifeKitActivity.class);
                activity.startActivity(intent);
                break;
            default:
        }
    }
}
