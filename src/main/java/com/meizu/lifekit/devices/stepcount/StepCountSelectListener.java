package com.meizu.lifekit.devices.stepcount;

import android.view.View;

/**
 * Reports a click as a selection event carrying the view's current selected flag, but only while
 * the content view is shown.
 */
class StepCountSelectListener implements View.OnClickListener {
    final StepCountView stepCountView;

    StepCountSelectListener(StepCountView stepCountView) {
        this.stepCountView = stepCountView;
    }

    @Override
    public void onClick(View v) {
        if (this.stepCountView.listener == null) {
            return;
        }
        // The flag is passed as it is rather than toggled, so any toggling is left to the
        // listener.
        if (this.stepCountView.contentView.isShown()) {
            this.stepCountView.listener.onSelectionChanged(this.stepCountView.selected);
        }
    }
}
