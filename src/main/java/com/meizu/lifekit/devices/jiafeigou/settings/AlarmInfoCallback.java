/*
 * Receives the reply to the alarm-info fetch started by KanjiawangSettingActivity and, on failure
 * or success alike, queues AlarmInfoRefreshTask on the UI thread so refreshUi decides what to
 * show; failures also log their arguments.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.Arrays;

class AlarmInfoCallback implements CallBack {

    final KanjiawangSettingActivity activity;

    AlarmInfoCallback(KanjiawangSettingActivity kanjiawangSettingActivity) {
        this.activity = kanjiawangSettingActivity;
    }

    public void onFailure(Object... fail) {
        Logger2.debug(KanjiawangSettingActivity.TAG, "fail = " + Arrays.toString(fail));
        activity.runOnUiThread(new AlarmInfoRefreshTask(this));
    }

    public void onSucceed(Object... result) {
        activity.runOnUiThread(new AlarmInfoRefreshTask(this));
    }
}
