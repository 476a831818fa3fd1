/*
 * Routes a click on the non-phone checkbox to selectSource. It passes the source key that the
 * activity read from its intent.
 */
package com.meizu.lifekit.devices.stepcount;

import android.view.View;

class BongCheckListener implements View.OnClickListener {
    final StepSourceActivity activity;

    BongCheckListener(StepSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectSource(activity.sourceKey);
    }
}
