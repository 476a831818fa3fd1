/*
 * Callback set for sync state: a start, a finish and error codes.
 */
package com.meizu.lifekit.devices.bong.sync;

public interface BongStateListener
{
    public void onSyncStart();
    public void onSyncFinish();
    public void onError(int error);
}
