/*
 * Search callbacks: one fires when a search for the band starts and one when it stops.
 */
package com.meizu.lifekit.devices.bong.sync;

public interface BongSyncListener
{
    public void onSyncStart();

    public void onSyncStop();
}
