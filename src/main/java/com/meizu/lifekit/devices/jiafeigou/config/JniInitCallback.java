/*
 * Completes the JNI start-up that ServiceMessageHandler triggers on message 4099. On success it
 * sets the library's shared server address to YUN_ADDR and connects the manager's command to that
 * address. A failure produces no action.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.constants.Constants;
import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.common.Logger2;

class JniInitCallback implements CallBack {

    final ServiceMessageHandler owner;

    JniInitCallback(ServiceMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object... result) {
    }

    @Override
    public void onSucceed(Object... result) {
        Constants.ADDR = Constants.YUN_ADDR;
        owner.owner.command.connectServer(Constants.ADDR);
        Logger2.error(KanjiawangJfgManager.TAG, "connectJfgServer");
    }
}
