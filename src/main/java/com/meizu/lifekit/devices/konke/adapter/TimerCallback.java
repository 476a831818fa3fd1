/*
 * Receives the cloud reply to a timer on/off change. A reply whose data.result is 0 saves the
 * switch's new state into the timer. A network error, any other result or a reply that cannot be
 * parsed puts the switch back on the UI thread. The outcome goes through the adapter's shared
 * saveSuccess flag.
 */
package com.meizu.lifekit.devices.konke.adapter;

import com.google.gson.JsonObject;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class TimerCallback
    implements ResponseCallback
{
    final TimerSwitchRunnable runnable;

    TimerCallback(TimerSwitchRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onError(String error)
    {
        runnable.listener.holder.adapter.activity.runOnUiThread(new PowerRefreshRunnable(this));
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            try
            {
                JsonObject json_response = runnable.listener.holder.adapter.jsonParser.parse(response).getAsJsonObject();
                // {"data":{"result":0}} gives true, while a missing data field throws and is
                // handled below as a failure.
                runnable.listener.holder.adapter.saveSuccess = json_response.get("data").getAsJsonObject().get("result").getAsInt() == 0;
            }
            catch (Exception e)
            {
                runnable.listener.holder.adapter.saveSuccess = false;
                Logger2.log("TimerAdapter", "WORK_SET_TIMER_TASK onSuccess() error");
                e.printStackTrace();
            }
        }
        finally
        {
            // keep the new state on success, otherwise put the switch back
            KonkeDialogUtil.dismissProgressDialog();
            if (runnable.listener.holder.adapter.saveSuccess)
            {
                // The new state is read back from the switch, not passed in, and is set on the
                // timer before save persists it.
                runnable.timer.setPowerOn(runnable.listener.holder.powerSwitch.isChecked());
                runnable.timer.save();
            } else
            {
                runnable.listener.holder.adapter.activity.runOnUiThread(new PowerRevertRunnable(this));
            }
        }
    }
}
