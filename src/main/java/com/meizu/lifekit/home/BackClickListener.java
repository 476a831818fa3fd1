/*
 * Back-button listener for EmbeddedBrowserActivity: it sets closeRequested before calling
 * onBackPressed, so the flag is already true while the activity handles that back press.
 */
package com.meizu.lifekit.home;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EmbeddedBrowserActivity activity;

    BackClickListener(EmbeddedBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultOnBack = true;
        activity.onBackPressed();
    }
}
