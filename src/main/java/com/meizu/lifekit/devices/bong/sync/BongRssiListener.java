/*
 * Single callback that carries the band's connection state (0 disconnected, 1 connecting, 2 connected).
 */
package com.meizu.lifekit.devices.bong.sync;

public interface BongRssiListener
{

    public void onRssiChanged(int state);
}
