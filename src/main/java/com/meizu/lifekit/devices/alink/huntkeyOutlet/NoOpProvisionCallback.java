/*
 * A provisioning callback whose fail and success methods are empty, so any result given to it is
 * ignored. The activity reference is not read here.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.hf.smartlink.HFProvisonCallBack;

class NoOpProvisionCallback implements HFProvisonCallBack {
    final HuntKeyOutletConfigActivity activity;

    NoOpProvisionCallback(HuntKeyOutletConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public void fail(String message) {
    }

    @Override
    public void success(String msg) {
    }
}
