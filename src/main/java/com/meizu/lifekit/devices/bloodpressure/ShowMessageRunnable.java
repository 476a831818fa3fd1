/*
 * Shows a toast with a message fixed at construction, in the context of PickBloodPressureActivity,
 * each time it is run.
 */
package com.meizu.lifekit.devices.bloodpressure;

import com.meizu.lifekit.utils.common.ToastUtil;

class ShowMessageRunnable implements Runnable {
    final PickBloodPressureActivity activity;
    final String message;

    ShowMessageRunnable(PickBloodPressureActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(activity, message);
    }
}
