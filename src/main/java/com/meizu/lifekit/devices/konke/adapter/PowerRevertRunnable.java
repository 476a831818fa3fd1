/*
 * UI-thread task that resets the row's power switch to the timer's stored state after a save that
 * did not succeed.
 */
package com.meizu.lifekit.devices.konke.adapter;

class PowerRevertRunnable
    implements Runnable
{
    final TimerCallback callback;

    PowerRevertRunnable(TimerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.runnable.listener.holder.powerSwitch.setChecked(callback.runnable.timer.isPowerOn());
    }
}
