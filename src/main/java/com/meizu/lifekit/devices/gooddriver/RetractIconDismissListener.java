/*
 * Dismiss listener for a DrivingTrackActivity dialog: however the dialog closes, it resets the
 * activity's title icon to the retract drawable.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.content.DialogInterface;

import com.meizu.lifekit.R;

class RetractIconDismissListener implements DialogInterface.OnDismissListener {
    final DrivingTrackActivity activity;
    RetractIconDismissListener(DrivingTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.titleIcon.setImageResource(R.drawable.ic_title_retract);
    }
}
