/*
 * Receives the result of an authorization refresh that the command callback requests. Both
 * onCancel and onFailure ignore it, and the stored parent is not read here.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.utils.alink.OperationCallback;

class DefaultOperationCallback implements OperationCallback {

    final HuntKeyCommandCallback parent;

    DefaultOperationCallback(final HuntKeyCommandCallback aPawCallback) {
        this.parent = aPawCallback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure(String msg) {
    }

}
