/*
 * Completes an update started by TimingCaseUpdater. On success it hides loading and copies the
 * sent case into the activity's list entry at the remembered index. On failure it hides loading
 * and shows the failure toast. Either way the delete button state is refreshed.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.ResponseCallback2;
import com.meizu.lifekit.utils.common.ToastUtil;

class UpdateTimingCaseCallback implements ResponseCallback2 {
    final TimingCaseUpdater updater;

    UpdateTimingCaseCallback(TimingCaseUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(boolean success) {
        if (success) {
            updater.activity.hideLoading();
            // Copies from updater.timingCase into the list element at updater.index, so that index
            // must still point at the same case when the response arrives.
            updater.activity.timingManager.copyTimingCase(updater.timingCase, updater.activity.timingCases.get(updater.index), true);
            updater.activity.updateDeleteButton();
        } else {
            updater.activity.hideLoading();
            ToastUtil.show(updater.activity, R.string.operate_failed);
            updater.activity.updateDeleteButton();
        }
    }
}
