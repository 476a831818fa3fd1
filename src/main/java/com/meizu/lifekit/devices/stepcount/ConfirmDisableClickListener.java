package com.meizu.lifekit.devices.stepcount;

import android.view.View;

import com.meizu.statsapp.UsageStatsProxy;

/**
 * Confirms disabling the step counter from the dialog built by TitleBarItemClickListener. It
 * records a usage event and then closes the page.
 */
class ConfirmDisableClickListener implements View.OnClickListener {
    final TitleBarItemClickListener itemClickListener;

    ConfirmDisableClickListener(TitleBarItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before finishPage, so it is recorded even though the screen closes
        // right after.
        UsageStatsProxy.getInstance(this.itemClickListener.activity, true)
                .onEvent("confirmDisableStepCounter", StepCounterActivity.TAG, "");
        this.itemClickListener.activity.finishPage();
    }
}
