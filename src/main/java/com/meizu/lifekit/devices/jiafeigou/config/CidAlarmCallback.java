/*
 * Callback passed with getCidAlarmInfo from syncReportSdcard; on success it logs a debug line and
 * does nothing with the result, and failures produce no action.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.common.Logger2;

class CidAlarmCallback implements CallBack {

    final KanjiawangJfgManager owner;

    CidAlarmCallback(KanjiawangJfgManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object... result) {
    }

    @Override
    public void onSucceed(Object... result) {

        Logger2.debug(KanjiawangJfgManager.TAG, "success+++++");
    }
}
