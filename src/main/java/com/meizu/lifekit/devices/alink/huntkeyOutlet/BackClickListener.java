/*
 * Forwards a click on the config screen's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HuntKeyOutletConfigActivity activity;

    BackClickListener(HuntKeyOutletConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }
}
