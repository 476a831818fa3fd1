/*
 * Starts a Bluetooth connection to the activity's device, but only when the activity currently has
 * a connection object.
 */
package com.meizu.lifekit.devices.ryfit;

class RyfitConnectRunnable implements Runnable
{
    final RyfitActivity activity;

    RyfitConnectRunnable(RyfitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The null check lets this runnable be posted before the connection exists, or after it is
        // cleared, without failing.
        if (activity.ryfitConnection != null)
        {
            activity.ryfitConnection.connect(activity.device);
        }
    }
}
