/*
 * Click handler that closes the learn popup when it is showing and does nothing otherwise.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;

class TvRemoteDismissListener implements View.OnClickListener {
    final TvRemoteActivity activity;

    TvRemoteDismissListener(TvRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.learnPopup.isShowing()) {
            activity.learnPopup.dismiss();
        }
    }
}
