/*
 * Jumps the day pager straight to the newest day, which is the last index in stepCounts.
 */
package com.meizu.lifekit.devices.stepcount;

import android.view.View;

class ScrollToLatestClickListener implements View.OnClickListener {
    final StepCounterActivity activity;

    ScrollToLatestClickListener(StepCounterActivity stepCounterActivity) {
        this.activity = stepCounterActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.stepCounts != null) {
            // The false argument makes the jump immediate instead of scrolling through every page
            // in between.
            this.activity.viewPager.setCurrentItem(this.activity.stepCounts.size() - 1, false);
        }
    }
}
