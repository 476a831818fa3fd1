/*
 * Shows the results of device work on the UI. Removal success (12288) logs an event and leaves the
 * screen, and removal failure (12544) shows a toast. Rename success (4608) puts the saved title
 * into the header, and rename failure (4864) shows a toast. Operation success (4096) and failure
 * (4352) stop the refresh timer, hide the waiting dialog and request fresh data. The activity is
 * held weakly, and messages are ignored once it is gone.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;

/**
 * 操作结果处理器
 */
class ResultHandler extends Handler {
    private Activity activity;
    private WeakReference<Activity> activityRef;

    /**
     * Without a Looper argument, the handler runs on the Looper of the thread that creates it.
     */
    ResultHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 12288:
                    //设备移除成功，记录统计并返回
                    UsageStatsProxy.getInstance(activity, true).onEvent("removeDeviceByUser", AirCube2Activity.TAG, String
                            .valueOf(516));
                    // Leaves the screen of the removed device once the event is logged.
                    activity.onBackPressed();
                    break;
                case 12544:
                    //设备移除失败
                    Toast.makeText(activity,R.string.failed_to_remove_device,Toast.LENGTH_SHORT).show();
                    break;
                case 4608:
                    ((AirCube2Activity) activity).setTitleText(((AirCube2Activity) activity).title);
                    Toast.makeText(activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                    break;
                case 4864:
                    Toast.makeText(activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                    break;
                // Success and failure do the same cleanup so the screen always ends up with fresh
                // data; failure only adds a toast.
                case 4096:
                    Log.d(AirCube2Activity.TAG, "Operate Success");
                    ((AirCube2Activity) activity).refreshTimer.cancel();
                    ((AirCube2Activity) activity).hideOperateDialog();
                    ((AirCube2Activity) activity).requestRefresh();
                    break;

                case 4352:
                    Logger2.log(AirCube2Activity.TAG, "Device Control Fail");
                    ((AirCube2Activity) activity).refreshTimer.cancel();
                    ((AirCube2Activity) activity).hideOperateDialog();
                    ((AirCube2Activity) activity).requestRefresh();
                    Toast.makeText(activity, R.string.operate_failed, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
