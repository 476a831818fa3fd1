/*
 * Finishes StepRankingActivity when the back view on the ranking screen is clicked.
 */
package com.meizu.lifekit.devices.stepcount;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final StepRankingActivity activity;


    BackClickListener(StepRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
