/*
 * On message 1, this background-looper handler sends the add/edit screen's timer to the cloud with
 * its open and close flags, times and repeat setting. It obtains message 2 from the UI handler
 * first and passes it, with this handler, to TimerTaskCallback. KonkeTimerAddOrEditHandler handles
 * message 2 by reading a boolean from its obj.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.devices.konke.control.KonkeCloudApi;
import com.meizu.lifekit.entity.konke.KonkeTimer;
import com.meizu.lifekit.utils.common.Logger2;

import java.lang.ref.WeakReference;

class KonkeTimerSaveHandler extends Handler
{
    private WeakReference<Activity> activityRef;
    KonkeTimerAddOrEditActivity addOrEditActivity;

    public KonkeTimerSaveHandler(Looper looper, Activity activity)
    {
        super(looper);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        addOrEditActivity = (KonkeTimerAddOrEditActivity) activityRef.get();
        if (addOrEditActivity != null)
        {
            switch (msg.what)
            {
                case 1:
                    KonkeTimer timer = addOrEditActivity.timer;
                    Logger2.debug(addOrEditActivity.simpleName, "kt:" + timer);
                    // The message is obtained from the UI handler, so when it is sent it is
                    // delivered to that handler on its thread, not to this one.
                    Message message = addOrEditActivity.uiHandler.obtainMessage(2);
                    KonkeCloudApi.getInstance(addOrEditActivity).setTimerTask(timer.getKid(), timer.getTimerId(),
                            timer.isOpenEnable(), timer.getOpenTime(), timer.isCloseEnable(),
                            timer.getCloseTime(), timer.getRepeat(), new TimerTaskCallback(this, message));
                    break;
            }
        }
    }
}
