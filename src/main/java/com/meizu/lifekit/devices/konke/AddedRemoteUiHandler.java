/*
 * Runs UI work for the added-remote list. Message 2, which the data handler posts after loading,
 * builds the adapter only when at least one remote was found. With an empty list no adapter is set
 * up.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class AddedRemoteUiHandler extends Handler {

    private WeakReference<Activity> activityRef;
    private AddedRemoteActivity host;

    /**
     * No looper is passed, so the handler binds to the looper of the thread that builds it; it
     * must be created on the UI thread for setupAdapter to touch views.
     */
    public AddedRemoteUiHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        host = (AddedRemoteActivity) activityRef.get();
        if (host != null) {
            switch (msg.what) {
                //更新空调，电视listview 列表
                case 2:
                    Log.e(host.simpleName, "notifyDataSetChanged 开始");
                    if (host.addedDevices.size() > 0) {
                        host.setupAdapter();
                    }
                    Log.e(host.simpleName, "notifyDataSetChanged 结束");
                    break;
                default:
                    break;
            }
        }
    }
}
