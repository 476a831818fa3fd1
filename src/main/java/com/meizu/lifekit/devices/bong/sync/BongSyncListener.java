/*
 * Connection callbacks: one fires when a link comes up and one when it goes down.
 */
package com.meizu.lifekit.devices.bong.sync;

public interface BongSyncListener
{
    public void onConnected();

    public void onDisconnected();
}
