/*
 * Handles the server reply to a step upload. On success it marks each sent record uploaded except
 * today's; in either case it clears manager.uploading so another upload can start.
 */
package com.meizu.lifekit.utils.step;

import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.util.List;

class UploadCallback implements ResponseCallback {

    final StepManager manager;
    final List steps;

    UploadCallback(StepManager manager, List steps) {
        this.manager = manager;
        this.steps = steps;
    }

    @Override
    public void onSuccess(String data) {
        Logger2.info(StepManager.TAG, "upload step:\n" + data);
        for (StepCount step : (List<StepCount>) steps) {
            // every day except today is marked as uploaded
            if (!TimeFormatter.isToday(step.getDate())) {
                StepCountHelper.markUploaded(step);
            }
        }
        manager.uploading = false;
    }

    @Override
    public void onError(String error) {
        Logger2.info(StepManager.TAG, error);
        manager.uploading = false;
    }
}
