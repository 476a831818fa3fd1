/*
 * Receives signal-level callbacks for the band and turns each one into a pair-status write through
 * the controller.
 */
package com.meizu.lifekit.utils.bong2;

import android.content.Context;
import android.util.Log;

import cn.evlera.android.sdk.event.RssiListener;

class RssiChangeListener implements RssiListener {
    final BongTouchController controller;
    final Context context;

    RssiChangeListener(BongTouchController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onRssi(int level) {
        Log.i(BongTouchController.TAG, "onRssi,rssi=" + level);
        // Only a level strictly above -70 counts as paired. For example, -65 stores 1, while -70
        // or -80 stores 0.
        if (level > -70)
            controller.savePairStatus(context, true);
        else
            controller.savePairStatus(context, false);
    }
}
