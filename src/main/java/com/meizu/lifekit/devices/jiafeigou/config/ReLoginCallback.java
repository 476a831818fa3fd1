/*
 * Handles the outcome of reLogin with saved credentials by setting the shared command's logged-in
 * flag true or false to match, so canUseDevice and loadMsgList follow the result. On failure the
 * second result value is logged as the error.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.common.Logger2;

class ReLoginCallback implements CallBack {

    final KanjiawangJfgManager owner;

    ReLoginCallback(KanjiawangJfgManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object... result) {

        owner.command.setLogined(false);

        Logger2.debug(KanjiawangJfgManager.TAG, "重新登录失败");

        Logger2.debug(KanjiawangJfgManager.TAG, "重新err msg = " + result[1]);

    }

    @Override
    public void onSucceed(Object... result) {
        owner.command.setLogined(true);
        Logger2.debug(KanjiawangJfgManager.TAG, "重新登录成功");
    }
}
