/*
 * Passes BongManager2 sport callbacks on to the fragment's SportDataHandler: message 32 when a
 * sync starts, and message 16 carrying the BongSportData when data updates.
 */
package com.meizu.lifekit.devices.bong.view;

import com.meizu.lifekit.devices.bong.sync.BongSportListener;
import com.meizu.lifekit.entity.bong.BongSportData;

class StepListener implements BongSportListener {
    final StepFragment fragment;

    StepListener(StepFragment base)
    {
        fragment = base;
    }

    // Message codes understood by SportDataHandler
    @Override
    public void onSyncStart() {
        fragment.handler.sendEmptyMessage(32);
    }

    @Override
    public void onSportDataUpdated(BongSportData sportData) {
        // The data object travels as the message obj.
        fragment.handler.obtainMessage(16, sportData).sendToTarget();
    }

}
