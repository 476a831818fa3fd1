/*
 * Opens the step-history screen for the current data source. Before leaving, it saves the live
 * step record so the history query includes it.
 */
package com.meizu.lifekit.devices.stepcount;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.utils.step.StepCountHelper;
import com.meizu.statsapp.UsageStatsProxy;

class OpenHistoryClickListener implements View.OnClickListener {
    final StepCounterActivity activity;

    OpenHistoryClickListener(StepCounterActivity stepCounterActivity) {
        this.activity = stepCounterActivity;
    }

    @Override
    public void onClick(View v) {
        UsageStatsProxy.getInstance(this.activity, true).onEvent("clickStepHistoryBtn", StepCounterActivity.TAG, "");
        // This save must come before startActivity, because LoadHistoryJsonRunnable queries the
        // database for this source.
        StepCountHelper.saveOrUpdate(this.activity.stepManager.getStepCount());
        Intent intent = new Intent(this.activity, StepHistoryActivity.class);
        intent.putExtra("source_key", this.activity.sourceId);
        this.activity.startActivity(intent);
    }
}
