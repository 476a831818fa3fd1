/*
 * Maps signal level callbacks 0, 1 and 2 to messages 32, 48 and 16 on BongNewActivity's
 * bongEventHandler; any other value sends nothing.
 */
package com.meizu.lifekit.devices.bong;

import com.meizu.lifekit.devices.bong.sync.BongRssiListener;

class BongNewStateListener implements BongRssiListener {
    final BongNewActivity activity;

    BongNewStateListener(BongNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRssiChanged(int rssi) {
        switch (rssi) {
            case 0:
                activity.bongEventHandler.sendEmptyMessage(32);
                break;
            case 1:
                // Message 48 is also what BongNewSyncListener sends when a sync starts, so the
                // handler receives the same code for both.
                activity.bongEventHandler.sendEmptyMessage(48);
                break;
            case 2:
                activity.bongEventHandler.sendEmptyMessage(16);
                break;
        }
    }
}
