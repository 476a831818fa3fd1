/*
 * UI-side handler for the timer list screen. Message 4 redraws the list after a load. Message 6
 * ends a delete batch: it clears deleting and dismisses the progress dialog, shows a failure toast
 * and redraws when editMode is false, then leaves select mode.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.lang.ref.WeakReference;

class KonkeTimerHandler extends Handler
{
    private WeakReference<Activity> activityRef;
    private KonkeTimerActivity timerActivity;

    public KonkeTimerHandler(Activity activity)
    {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        timerActivity = (KonkeTimerActivity) activityRef.get();
        if (timerActivity != null)
        {
            switch (msg.what)
            {
                case 4:
                    timerActivity.adapter.notifyDataSetChanged();
                    break;
                case 6:
                    timerActivity.deleting = false;
                    KonkeDialogUtil.dismissProgressDialog();
                    if (!timerActivity.editMode)
                    {
                        ToastUtil.showMessageRes(timerActivity, R.string.operate_failed);
                        // After a partial failure the undeleted timers were added back to
                        // timerList, so the list is redrawn to show them.
                        timerActivity.adapter.notifyDataSetChanged();
                    }
                    timerActivity.exitSelectMode();
                    break;
            }
        }
    }
}
