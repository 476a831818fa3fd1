/*
 * Run on the UI thread after a timer request fails with an error. It closes the progress dialog
 * and sets the row's switch back to the timer's stored power state.
 */
package com.meizu.lifekit.devices.konke.adapter;

import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;

class PowerRefreshRunnable
    implements Runnable
{
    final TimerCallback callback;

    PowerRefreshRunnable(TimerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        KonkeDialogUtil.dismissProgressDialog();
        callback.runnable.listener.holder.powerSwitch.setChecked(callback.runnable.timer.isPowerOn());
    }
}
