/*
 * Callback set for sync progress: a start, integer progress updates and a finish.
 */
package com.meizu.lifekit.devices.bong.sync;

public interface BongStateListener
{
    public void onSyncStarted();
    public void onSyncProgress(int progress);
    public void onSyncFinished();
}
