/*
 * Listens for the answer to a check on whether the current user already has this device bound, for
 * HuntKeyOutletConfigActivity. Success ends configuration the same way ConfigListener does and
 * calls bindDevice. Failure falls through to subscribing to the device's status, using the
 * activity's bindListener.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.common.Logger2;

class CurUserBindListener implements ALinkBusiness.IListener {
    final HuntKeyOutletConfigActivity activity;

    CurUserBindListener(HuntKeyOutletConfigActivity huntKeyOutletConfigActivity) {
        this.activity = huntKeyOutletConfigActivity;
    }

    @Override
    public boolean needUISafety() {
        return true;
    }

    @Override
    public void onFailed(ALinkRequest aLinkRequest, ALinkResponse response) {
        Logger2.log("mCurUserHadBindDeviceListener onFailed", JsonUtils.Converter.toJson(aLinkRequest) + "   response : " + JsonUtils.Converter.toJson(response));
        // pendingPassword serves both as the key for HuntKeyOutletManager.getInstance and as the
        // uuid passed to subscribeStatus, so the manager used is the one stored under that string.
        HuntKeyOutletManager.getInstance(this.activity.pendingPassword).subscribeStatus(this.activity.bindListener, this.activity.pendingPassword);
    }

    @Override
    public void onSuccess(ALinkRequest aLinkRequest, ALinkResponse response) {
        Logger2.log("mCurUserHadBindDeviceListener onSuccess", JsonUtils.Converter.toJson(aLinkRequest) + "   response : " + JsonUtils.Converter.toJson(response));
        this.activity.configProgressView.stopProgress();
        this.activity.configuring = false;
        this.activity.bindDevice();
    }
}
