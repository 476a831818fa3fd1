/*
 * Handles the screenshot result requested by KanjiawangJfgManager.requestScreenshot; a failure is
 * only logged.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.utils.common.Logger2;

class CaptureCallback implements CallBack {

    final KanjiawangJfgManager owner;

    CaptureCallback(KanjiawangJfgManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object... result) {
        Logger2.error(KanjiawangJfgManager.TAG, "拍照失败了");
    }

    @Override
    public void onSucceed(Object... result) {
        Bitmap bmp = (Bitmap) result[0];
        // saveBitmap runs first and returns the file path, so the media scanner indexes the
        // picture just written; no scan listener is passed.
        MediaScannerConnection.scanFile(LifeKitApplication.getContext(), new String[]{owner.saveBitmap(bmp)},
                null, null
        );
    }

}
