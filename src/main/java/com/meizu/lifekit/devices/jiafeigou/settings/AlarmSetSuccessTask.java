/*
 * Runnable queued by AlarmSetCallback after a successful upload; it only writes a debug log and
 * leaves the screen unchanged.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import com.meizu.lifekit.utils.common.Logger2;

class AlarmSetSuccessTask implements Runnable {

    final AlarmSetCallback callback;

    AlarmSetSuccessTask(AlarmSetCallback alarmSetCallback) {
        this.callback = alarmSetCallback;
    }

    public void run() {
        Logger2.debug(KanjiawangSettingActivity.TAG, "设置配置成功");
    }
}
