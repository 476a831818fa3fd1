/*
 * Receives the outcome of uploading the configuration info through the ALink business listener and
 * decides whether to save the device. Success counts as a bound device, and so does a failure
 * whose message is "bind relation exists". In both cases the device is saved only while
 * isConfiguring is still set. Both callbacks stop the progress bar and clear isConfiguring, so a
 * repeated callback does not save again.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.util.Log;
import android.view.View;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.R;

/**
 * Description: 配网信息上传结果的监听回调
 */
class CleaningRobotConfigResultListener implements ALinkBusiness.IListener {
    final CleaningRobotConfigActivity activity;

    CleaningRobotConfigResultListener(CleaningRobotConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needUISafety() {
        return true;
    }

    @Override
    public void onFailed(ALinkRequest request, ALinkResponse response) {
        Log.e(activity.TAG, "onFailed cleaningRobot Config  " + response);
        activity.configProgress.stopProgress();
        // A failure that reports an existing binding is handled like success. Any other message
        // shows the failure screen instead.
        if ("bind relation exists".equals(response.getResult().msg)) {
            if (activity.isConfiguring) {
                activity.saveDevice();
            }
        } else {
            activity.titleText.setText(R.string.config_failed);
            activity.scanTipsText.setText(R.string.config_failed);
            activity.progressLayout.setVisibility(View.GONE);
            activity.scanFailureView.setVisibility(View.VISIBLE);

        }
        activity.isConfiguring = false;
    }

    @Override
    public void onSuccess(ALinkRequest request, ALinkResponse response) {
        Log.e(activity.TAG, "onSuccess cleaningRobot Config  " + response);
        activity.configProgress.stopProgress();
        if (activity.isConfiguring) {
            activity.saveDevice();
        }
        activity.isConfiguring = false;
    }
}
