/*
 * Refreshes the visible day page for one record after a server call succeeds, locating the page by
 * the date-key tag that StepPagerAdapter puts on each view.
 */
package com.meizu.lifekit.devices.stepcount;

import android.view.View;

import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class DayViewUpdateCallback implements ResponseCallback {
    final StepCounterActivity activity;
    final StepCount count;

    DayViewUpdateCallback(StepCounterActivity stepCounterActivity, StepCount stepCount) {
        this.activity = stepCounterActivity;
        this.count = stepCount;
    }

    /**
     * Failures are ignored, so the page keeps its earlier data.
     */
    @Override
    public void onFailure(String errorMessage) {
    }

    @Override
    public void onSuccess(String response) {
        if (this.activity.viewPager != null) {
            View view = this.activity.viewPager
                    .findViewWithTag(this.count.getDateKey());
            // A null result means that day's page is not currently attached to the pager, so there
            // is nothing to update.
            if (view != null && (view instanceof StepCountView)) {
                ((StepCountView) view).setData(this.count.getTotalSteps(), this.count);
            }
        }
    }
}
