/*
 * Handler on a background looper for the timer list. Message 3 reads every stored KonkeTimer into
 * timerList and asks the UI handler to redraw. Message 5 starts a batch delete: msg.obj becomes
 * tempTimers, counter is set to its size and maxCount to 0, then one cloud removal per timer is
 * sent, each with its own KonkeTimerDeleteCallback.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.devices.konke.control.KonkeCloudApi;
import com.meizu.lifekit.entity.konke.KonkeTimer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

class KonkeTimerLoadHandler extends Handler
{
    private WeakReference<Activity> activityRef;
    /**
     * Package-visible, so KonkeTimerDeleteCallback can reach the activity's batch state through
     * this handler.
     */
    KonkeTimerActivity timerActivity;

    public KonkeTimerLoadHandler(Looper looper, Activity activity)
    {
        super(looper);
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
                case 3:
                    List<KonkeTimer> list = DataSupport.findAll(KonkeTimer.class);
                    // Rows are appended to timerList on this thread, and the redraw is handed to
                    // the UI handler as message 4.
                    timerActivity.timerList.addAll(list);
                    timerActivity.uiHandler.sendEmptyMessage(4);
                    break;
                case 5:
                    if (msg.obj != null)
                    {
                        timerActivity.deleting = true;
                        timerActivity.tempTimers = (List<KonkeTimer>) msg.obj;
                        timerActivity.counter = timerActivity.tempTimers.size();
                        // counter and maxCount must be set before any request goes out, because
                        // each callback compares them to find the last reply. An empty list sends
                        // no request, so message 6 is never posted for it.
                        timerActivity.maxCount = 0;
                        for (int i = 0; i < timerActivity.tempTimers.size(); i++)
                        {
                            final KonkeTimer timer = timerActivity.tempTimers.get(i);
                            KonkeCloudApi.getInstance(timerActivity).removeTimerTask(timer.getKid(), timer.getTimerId(), new KonkeTimerDeleteCallback(this, timer));
                        }
                    }
                    break;
            }
        }
    }

}
