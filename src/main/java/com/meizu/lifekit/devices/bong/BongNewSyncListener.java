/*
 * Forwards sync start and stop to BongNewActivity's bongEventHandler as messages 48 and 85,
 * leaving all handling to that handler.
 */
package com.meizu.lifekit.devices.bong;

import com.meizu.lifekit.devices.bong.sync.BongSyncListener;

class BongNewSyncListener implements BongSyncListener {
    final BongNewActivity activity;

    BongNewSyncListener(BongNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncStart() {
        activity.bongEventHandler.sendEmptyMessage(48);
    }

    @Override
    public void onSyncStop() {
        activity.bongEventHandler.sendEmptyMessage(85);
    }
}
