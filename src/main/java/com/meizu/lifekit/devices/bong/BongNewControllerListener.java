/*
 * Turns controller sync callbacks into messages on BongNewActivity's bongEventHandler, so the
 * activity reacts to them on that handler's thread. Sync start and finish become 256 and 258, and
 * error codes 16, 17 and 18 become 514, 513 and 515.
 */
package com.meizu.lifekit.devices.bong;

import com.meizu.lifekit.devices.bong.sync.BongStateListener;
import com.meizu.lifekit.utils.common.Logger2;

class BongNewControllerListener implements BongStateListener {
    final BongNewActivity activity;

    BongNewControllerListener(BongNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncFinish() {
        activity.bongEventHandler.sendEmptyMessage(258);
    }

    @Override
    public void onSyncStart() {
        activity.bongEventHandler.sendEmptyMessage(256);
    }

    @Override
    public void onError(int error) {
        // Any other error code falls through the switch and sends nothing, so the activity never
        // hears of it.
        switch (error) {
            case 16:
                Logger2.debug(activity.TAG, "case BongController.ERROR_DEVICE_DISCONNECTED:");
                activity.bongEventHandler.sendEmptyMessage(514);
                break;
            case 17:
                Logger2.debug(activity.TAG, "case BongController.ERROR_NO_DATA_SYNCED:");
                activity.bongEventHandler.sendEmptyMessage(513);
                break;
            case 18:
                Logger2.debug(activity.TAG, "case BongController.ERROR_DATA_SYNCING:");
                activity.bongEventHandler.sendEmptyMessage(515);
                break;
        }
    }
}
