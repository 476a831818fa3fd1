/*
 * Routes a click on the phone checkbox to selectSource with value 0, which selectSource treats as
 * the phone source.
 */
package com.meizu.lifekit.devices.stepcount;

import android.view.View;

class PhoneCheckListener implements View.OnClickListener {
    final StepSourceActivity activity;

    PhoneCheckListener(StepSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectSource(0);
    }
}
