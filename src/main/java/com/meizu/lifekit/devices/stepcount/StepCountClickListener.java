package com.meizu.lifekit.devices.stepcount;

import android.view.View;

/**
 * Forwards clicks on a step-count view to its listener as a tap. It does nothing while no listener
 * is set.
 */
class StepCountClickListener implements View.OnClickListener {
    final StepCountView stepCountView;

    StepCountClickListener(StepCountView stepCountView) {
        this.stepCountView = stepCountView;
    }

    @Override
    public void onClick(View v) {
        if (this.stepCountView.listener != null) {
            this.stepCountView.listener.onTap();
        }
    }
}
