/*
 * Receives the reply to the alarm-settings upload made in KanjiawangSettingActivity.onStop: a
 * failure is only logged, and a success queues AlarmSetSuccessTask on the UI thread.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.common.Logger2;

class AlarmSetCallback implements CallBack {

    final KanjiawangSettingActivity activity;

    AlarmSetCallback(KanjiawangSettingActivity kanjiawangSettingActivity) {
        this.activity = kanjiawangSettingActivity;
    }

    public void onFailure(Object... fail) {
        Logger2.debug(KanjiawangSettingActivity.TAG, "设置配置失败");
    }

    public void onSucceed(Object... result) {
        activity.runOnUiThread(new AlarmSetSuccessTask(this));
    }
}
