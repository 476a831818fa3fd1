/*
 * Removal confirm handler that posts empty message 13125 to the oven activity's workHandler, which
 * it reaches through the menu listener.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

class OvenRemoveClickListener implements View.OnClickListener {
    final OvenMenuItemClickListener menuListener;

    OvenRemoveClickListener(OvenMenuItemClickListener host) {
        menuListener = host;
    }

    @Override
    public void onClick(View v) {
        menuListener.ovenActivity.workHandler.sendEmptyMessage(13125);
    }
}
