/*
 * Handles the cloud reply for deleting one timer in a batch started by KonkeTimerLoadHandler.
 * Every reply, success or error, increases the activity's maxCount. When maxCount reaches counter,
 * each timer in the batch that still has a timerId goes back into timerList, editMode records
 * whether all were removed, and message 6 is posted to the UI handler. A timer counts as deleted
 * only when its local row is removed and its timerId is cleared.
 */
package com.meizu.lifekit.devices.konke;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.entity.konke.KonkeTimer;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.litepal.crud.DataSupport;

class KonkeTimerDeleteCallback implements ResponseCallback
{
    final KonkeTimerLoadHandler loadHandler;

    final KonkeTimer timer;

    KonkeTimerDeleteCallback(KonkeTimerLoadHandler loadHandler, KonkeTimer timer)
    {
        this.loadHandler = loadHandler;
        this.timer = timer;
    }

    @Override
    public void onSuccess(String response)
    {
        if (response != null)
        {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            // The reply must be JSON with code 200 and data.result 0, for example
            // {"code":200,"data":{"result":0}}. Any other code or result keeps the timer.
            if (json != null && json.get("code").getAsInt() == 200)
            {
                json = json.get("data").getAsJsonObject();
                if (json != null && json.get("result").getAsInt() == 0)
                {
                    DataSupport.deleteAll(KonkeTimer.class, "timerId = ? ", timer.getTimerId());
                    // Clearing the id is what marks this timer as deleted for the final pass
                    // below.
                    timer.setTimerId("");
                }
            }
        }
        // counter is the batch size. With three timers, the third reply triggers the final pass,
        // whatever its outcome.
        loadHandler.timerActivity.maxCount += 1;
        if (loadHandler.timerActivity.maxCount == loadHandler.timerActivity.counter)
        {
            // editMode starts true and becomes false as soon as one timer still has an id. When it
            // is false, KonkeTimerHandler shows the failure toast.
            loadHandler.timerActivity.editMode = true;
            for (KonkeTimer deletedTimer : loadHandler.timerActivity.tempTimers)
            {
                if (!TextUtils.isEmpty(deletedTimer.getTimerId()))
                {
                    loadHandler.timerActivity.editMode = false;
                    loadHandler.timerActivity.timerList.add(deletedTimer);
                }
            }
            loadHandler.timerActivity.uiHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onError(String response)
    {
        loadHandler.timerActivity.maxCount += 1;
        if (loadHandler.timerActivity.maxCount == loadHandler.timerActivity.counter)
        {
            // On an error reply the flag is set to false directly, so the failure toast follows
            // even if every earlier reply succeeded.
            loadHandler.timerActivity.editMode = false;
            for (KonkeTimer deletedTimer : loadHandler.timerActivity.tempTimers)
            {
                if (!TextUtils.isEmpty(deletedTimer.getTimerId()))
                {
                    loadHandler.timerActivity.timerList.add(deletedTimer);
                }
            }
            loadHandler.timerActivity.uiHandler.sendEmptyMessage(6);
        }
    }
}
