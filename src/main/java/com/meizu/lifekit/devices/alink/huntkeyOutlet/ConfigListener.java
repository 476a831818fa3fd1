/*
 * Handles the answer to the outlet configuration request for HuntKeyOutletConfigActivity by
 * writing directly into that activity's fields and views. Both outcomes stop the progress
 * animation and clear the configuring flag. Success then hands off to the activity's bindDevice.
 * Failure leaves the user on the failure screen, with the progress layout hidden.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.common.Logger2;

class ConfigListener implements ALinkBusiness.IListener {
    final HuntKeyOutletConfigActivity activity;

    ConfigListener(HuntKeyOutletConfigActivity huntKeyOutletConfigActivity) {
        this.activity = huntKeyOutletConfigActivity;
    }

    @Override
    public boolean needUISafety() {
        return true;
    }

    @Override
    public void onFailed(ALinkRequest aLinkRequest, ALinkResponse response) {
        Logger2.log("mIListener onFailed", JsonUtils.Converter.toJson(aLinkRequest) + "   response : " + JsonUtils.Converter.toJson(response));
        // Stopping progress and clearing configuring first means the activity no longer treats a
        // configuration as running, whichever branch follows.
        this.activity.configProgressView.stopProgress();
        this.activity.configuring = false;
        this.activity.titleText.setText(R.string.config_failed);
        // The tip shown is always the bind-relation text, whatever failure code the response
        // carries.
        this.activity.scanTips.setText(R.string.bind_relation_exits_tips);
        this.activity.progressLayout.setVisibility(View.GONE);
        this.activity.scanFailureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ALinkRequest aLinkRequest, ALinkResponse response) {
        Logger2.log("mIListener onSuccess", JsonUtils.Converter.toJson(aLinkRequest) + "   response : " + JsonUtils.Converter.toJson(response));
        this.activity.configProgressView.stopProgress();
        this.activity.configuring = false;
        this.activity.bindDevice();
    }
}
