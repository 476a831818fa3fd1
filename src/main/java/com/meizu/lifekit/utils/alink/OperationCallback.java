package com.meizu.lifekit.utils.alink;

/**
 * Result of re-signing in after an Alink authorization error (DeviceRequestHelper.refreshAuthorization).
 */
public interface OperationCallback {
    void onCancel();

    void onFailure(String msg);
}
