/*
 * Receives the results of timing task queries and changes. Every callback closes the loading
 * dialog; failures show an operation-failed toast, and successes redraw the list, whose adapter
 * reads the same list the wrapper was given.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.CaseChangeListener;
import com.meizu.lifekit.utils.common.ToastUtil;

class TimingRefreshListener implements CaseChangeListener {
    final CleaningRobotTimingTaskActivity activity;

    TimingRefreshListener(CleaningRobotTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeFailed() {
        activity.hideLoading();
        ToastUtil.show(activity, R.string.operate_failed);
    }

    @Override
    public void onChangeSuccess() {
        activity.hideLoading();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFailed() {
        activity.hideLoading();
        ToastUtil.show(activity, R.string.operate_failed);
    }

    @Override
    public void onRefreshSuccess() {
        activity.hideLoading();
        activity.adapter.notifyDataSetChanged();
    }
}
