/*
 * Relays AlinkCaseWrapper results to the timing task screen. Every callback closes the progress
 * dialog, and both failures show an operate_failed toast. A successful change also queues a save
 * of the outlet data before the list is redrawn.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.R;

class OutletTaskChangeListener implements com.meizu.lifekit.utils.timing.CaseChangeListener {
    final OutletTimingTaskActivity activity;

    OutletTaskChangeListener(OutletTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeFailed() {
        activity.hideProgress();
        // The list is redrawn after a failed change too, so rows show the cases as they now stand.
        activity.refreshList();
        com.meizu.lifekit.utils.common.ToastUtil.showToast(activity, R.string.operate_failed);
    }

    @Override
    public void onChangeSuccess() {
        activity.hideProgress();
        activity.requestSave();
        activity.refreshList();
    }

    @Override
    public void onRefreshFailed() {
        activity.hideProgress();
        com.meizu.lifekit.utils.common.ToastUtil.showToast(activity, R.string.operate_failed);
    }

    @Override
    public void onRefreshSuccess() {
        activity.hideProgress();
        activity.refreshList();
    }
}
