/*
 * Logs the outcome of the SDK initialization, failures at debug level and success at info level,
 * with no other effect.
 */
package com.meizu.lifekit;

import com.meizu.lifekit.utils.device2.Logger2;
import com.taobao.tae.sdk.callback.InitResultCallback;

class TaobaoInitCallback implements InitResultCallback {
    final LifeKitApplication application;

    TaobaoInitCallback(LifeKitApplication application) {
        this.application = application;
    }

    @Override
    public void onFailure(int code, String message) {
        Logger2.logDebug(LifeKitApplication.TAG, "淘宝SDK初始化失败：" + message);
    }

    @Override
    public void onSuccess() {
        Logger2.logInfo(LifeKitApplication.TAG, "淘宝SDK初始化成功");
    }
}
