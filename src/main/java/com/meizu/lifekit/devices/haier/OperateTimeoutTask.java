/*
 * Timer step that decides when a pending device operation has ended. Each run lowers the
 * activity's pendingState. It posts 4096 as soon as operateSuccess is true, or 4352 once the count
 * drops below zero without success.
 */
package com.meizu.lifekit.devices.haier;

import com.meizu.lifekit.utils.common.Logger2;

import java.util.TimerTask;

/**
 *
 * Description: 操作等待超时倒计时任务
 */
class OperateTimeoutTask extends TimerTask {
    final AirCubeActivity activity;
    OperateTimeoutTask(AirCubeActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // With pendingState starting at 2, the runs leave it at 1, 0 and then -1, so failure is
        // reported on the third run if no success has been seen.
        activity.pendingState--;
        Logger2.log(AirCubeActivity.TAG, "mIsOperateSuccess = " + String.valueOf(activity.operateSuccess));
        if (activity.operateSuccess) {
            //操作成功后执行的代码
            activity.uiPoster.sendEmptyMessage(4096);
        } else if (activity.pendingState < 0) {
            activity.uiPoster.sendEmptyMessage(4352);
        }
    }
}
