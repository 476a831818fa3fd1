/*
 * Sends a timer's updated settings to the cloud off the UI thread. The reply goes to a
 * TimerCallback, which reaches the listener, row and timer through this runnable.
 */
package com.meizu.lifekit.devices.konke.adapter;

import com.meizu.lifekit.devices.konke.control.KonkeCloudApi;
import com.meizu.lifekit.entity.konke.KonkeTimer;

class TimerSwitchRunnable
    implements Runnable
{
    final TimerSwitchListener listener;
    final KonkeTimer timer;

    TimerSwitchRunnable(TimerSwitchListener listener, KonkeTimer timer)
    {
        this.listener = listener;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        boolean openEnable;
        boolean closeEnable;
        // Switching on keeps the timer's own open and close flags, and switching off sends both as
        // false. A timer with open on and close off sends (true, false) when on and (false, false)
        // when off.
        if (listener.holder.powerSwitch.isChecked())
            openEnable = timer.isOpenEnable();
        else
            openEnable = false;
        if (listener.holder.powerSwitch.isChecked())
            closeEnable = timer.isCloseEnable();
        else
            closeEnable = false;

        // The timer object is not changed here, and its power state is saved only after a
        // successful reply.
        KonkeCloudApi.getInstance(listener.holder.adapter.activity).setTimerTask(timer.getKid(), timer.getTimerId(), openEnable, timer.getOpenTime(), closeEnable, timer.getCloseTime(), timer.getRepeat(), new TimerCallback(this));
    }
}
