/*
 * Turns message codes from the configuration-progress screen into UI actions: starting the
 * progress animation, stopping provisioning after failure, or finishing with success and opening
 * the device screen. It holds the activity only through a weak reference, so messages that arrive
 * after the activity is collected are dropped. Every case casts to KonkeConfigProgressActivity, so
 * only that activity may be passed in.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.lang.ref.WeakReference;

class KonkeConfigProgressHandler extends Handler
{
    /**
     * The weak reference lets the activity be garbage-collected while messages are still queued.
     */
    private WeakReference<Activity> activityRef;

    KonkeConfigProgressHandler(Activity activity)
    {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        Activity activity = activityRef.get();
        if (activity != null)
        {
            switch (msg.what)
            {
                case 4099:
                    Logger2.debug(KonkeConfigProgressActivity.TAG, "mUiHandler handleMessage AUTO_INCREASE_PROGRESS");
                    ((KonkeConfigProgressActivity) activity).progressView.start();
                    break;
                // On failure, provisioning is stopped first. Then timedOut is set, so a late
                // password-update success in KonkeConfigProgressCallback is ignored. progressView
                // is null-checked before it is cancelled.
                case 4128:
                    Logger2.debug(KonkeConfigProgressActivity.TAG, "mUiHandler handleMessage PROVISION_FAILED");
                    ((KonkeConfigProgressActivity) activity).smartConfig.stopProvision(activity);
                    ((KonkeConfigProgressActivity) activity).timedOut = true;
                    if(((KonkeConfigProgressActivity) activity).progressView != null)
                    {
                        ((KonkeConfigProgressActivity) activity).progressView.cancel();
                    }
                    break;
                case 4112:
                    Logger2.debug(KonkeConfigProgressActivity.TAG, "mUiHandler handleMessage PROVISION_SUCCESS");
                    // On success timedOut is also set, so a repeated password-update reply is
                    // ignored. The bar is then pushed to 100 percent and the device is marked
                    // online before it is handed to the next screen.
                    ToastUtil.showMessage(activity, "配对成功，设备已添加进主页卡片");
                    ((KonkeConfigProgressActivity) activity).timedOut = true;
                    ((KonkeConfigProgressActivity) activity).progressView.setCurrentPercent(100.0F);
                    ((KonkeConfigProgressActivity) activity).konke.setOnline(true);
                    Intent intent = new Intent(activity, KonKeMiniProActivity.class);
                    // The MAC goes under the key "mac=?" and the whole Konke object under
                    // "mKonke". The device screen has to read these same keys.
                    intent.putExtra("mac=?", ((KonkeConfigProgressActivity) activity).konke.getMac());
                    intent.putExtra("mKonke", ((KonkeConfigProgressActivity) activity).konke);
                    ((KonkeConfigProgressActivity) activity).startActivity(intent);
                    ((KonkeConfigProgressActivity) activity).setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
            }
        }
    }
}
