/*
 * Told once whether a step sync with the server (StepManager.startSync) succeeded or failed.
 */
package com.meizu.lifekit.utils.timing;

public interface SyncCallback {
    void onSuccess();

    void onFailure();
}
