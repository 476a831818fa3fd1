/*
 * Runnable queued by AlarmInfoCallback that calls refreshUi on the callback's activity, logging
 * the same message on the failure path too.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import com.meizu.lifekit.utils.common.Logger2;

class AlarmInfoRefreshTask implements Runnable {

    final AlarmInfoCallback callback;

    AlarmInfoRefreshTask(AlarmInfoCallback alarmInfoCallback) {
        this.callback = alarmInfoCallback;
    }

    public void run() {
        Logger2.debug(KanjiawangSettingActivity.TAG, "getCid success");
        callback.activity.refreshUi();
    }
}
