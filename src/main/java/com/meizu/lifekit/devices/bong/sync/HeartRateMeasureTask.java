/*
 * Runnable that only calls device.sendSyncCommand, so whoever runs it decides the thread that
 * command is sent from.
 */
package com.meizu.lifekit.devices.bong.sync;

class HeartRateMeasureTask implements Runnable
{
    final BongManager2 device;

    HeartRateMeasureTask(BongManager2 device)
    {
        this.device = device;
    }

    @Override
    public void run()
    {
        this.device.sendSyncCommand();
    }
}
