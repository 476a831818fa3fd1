package com.meizu.lifekit.utils.timing;

/**
 * Result of re-signing in after an Alink authorization error (DeviceRequestHelper.reauthorize).
 */
public interface RequestCallback {
    void onMessage(String message);

    void onSuccess();
}
