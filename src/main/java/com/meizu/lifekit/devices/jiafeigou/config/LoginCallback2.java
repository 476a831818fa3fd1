/*
 * Handles the result of the library's Flyme login started by loginByFlyme. On success it marks the
 * shared command as logged in and caches the library user in the manager. It writes the user's
 * account, pwd and session to preferences, which onChangeConnectState and DogWifiHandler read to
 * pick reLogin over a new login.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.text.TextUtils;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.common.Logger2;

class LoginCallback2 implements CallBack {

    final KanjiawangJfgManager owner;

    LoginCallback2(KanjiawangJfgManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object... result) {

        Logger2.debug(KanjiawangJfgManager.TAG, "登录失败");

        // Expects at least two failure values; the second is logged as the error message.
        Logger2.debug(KanjiawangJfgManager.TAG, "err msg = " + result[1]);

    }

    @Override
    public void onSucceed(Object... result) {
        Logger2.debug(KanjiawangJfgManager.TAG, "登录成功");
        owner.command.setLogined(true);

        owner.user = owner.command.getUser();

        Logger2.debug(KanjiawangJfgManager.TAG, "account =" + owner.user.getAccount());
        Logger2.debug(KanjiawangJfgManager.TAG, "pwd =" + (TextUtils.isEmpty(owner.user.getPwd()) ? owner.user.getPwd() : "***"));
        Logger2.debug(KanjiawangJfgManager.TAG, "session =" + (TextUtils.isEmpty(owner.user.getSession()) ? owner.user.getSession() : "***"));

        owner.prefsEditor.putString("account", owner.user.getAccount());
        owner.prefsEditor.putString("pwd", owner.user.getPwd());
        owner.prefsEditor.putString("session", owner.user.getSession());
        // apply makes the values visible in memory at once and writes them to disk asynchronously.
        owner.prefsEditor.apply();
    }

}
