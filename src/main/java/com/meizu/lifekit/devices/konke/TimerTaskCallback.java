/*
 * Handles the cloud reply to adding or editing a timer task. Success means data.result is 0; the
 * timer's name then becomes its weekly repeat description, it is marked on and it is stored
 * locally. The Boolean outcome goes into the given message's obj, and that message is sent to the
 * activity's uiHandler on success and on parse failure alike. onError only shows a toast and
 * closes the progress dialog, and the message is not sent.
 */
package com.meizu.lifekit.devices.konke;

import android.os.Message;

import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.util.KonkeDeviceHelper;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class TimerTaskCallback implements ResponseCallback {
    final Message message;
    final KonkeTimerSaveHandler owner;

    TimerTaskCallback(KonkeTimerSaveHandler handler, Message message) {
        this.owner = handler;
        this.message = message;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.log(owner.addOrEditActivity.simpleName, "添加或者删除一个任务response:" + response);
        boolean result = false;
        try {
            // A missing field or a non-numeric result throws and ends in the catch, so obj becomes
            // false.
            result = JsonParser.parseString(response).getAsJsonObject().get("data").getAsJsonObject().get("result").getAsInt() == 0;
            if (result) {
                owner.addOrEditActivity.timer.setName(KonkeDeviceHelper.getWeekDescription(owner.addOrEditActivity,
                        owner.addOrEditActivity.timer.getRepeat()));
                owner.addOrEditActivity.timer.setPowerOn(true);
                // updateAll returns the number of rows changed; 0 means no stored timer has this
                // timerId, so save inserts a new row.
                if (owner.addOrEditActivity.timer.updateAll("timerId = ? ",
                        owner.addOrEditActivity.timer.getTimerId()) <= 0) {
                    owner.addOrEditActivity.timer.save();
                }
            }
            message.obj = result;
        } catch (Exception e) {
            message.obj = false;
            ToastUtil.show(owner.addOrEditActivity, R.string.operate_failed);
            Logger2.log(owner.addOrEditActivity.simpleName, "WORK_SET_TIMER_TASK onSuccess() error");
            e.printStackTrace();
        } finally {
            // Sent from finally, so the UI is told of the outcome even when parsing fails.
            owner.addOrEditActivity.uiHandler.sendMessage(message);
        }
        KonkeDialogUtil.dismissProgressDialog();
    }

    @Override
    public void onError(String error) {
        Logger2.log(owner.addOrEditActivity.simpleName, "添加或者删除一个任务response:" + error);
        ToastUtil.show(owner.addOrEditActivity, R.string.operate_failed);
        KonkeDialogUtil.dismissProgressDialog();
    }
}
