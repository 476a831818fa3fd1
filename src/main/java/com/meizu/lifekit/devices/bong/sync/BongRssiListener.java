/*
 * Single callback that carries a battery level as an int.
 */
package com.meizu.lifekit.devices.bong.sync;

public interface BongRssiListener
{

    public void onBatteryChanged(int batteryLevel);
}
