/*
 * Turns BongManager2 heart-rate callbacks into HeartRateHandler messages, so the fragment's UI
 * methods run on the handler's thread whatever thread calls them. It holds the fragment strongly
 * and reads its package-private handler and editor, so the fragment creates it only after both
 * exist and removes it in onDestroyView.
 */
package com.meizu.lifekit.devices.bong.view;

import com.meizu.lifekit.devices.bong.sync.BongHeartRateListener;
import com.meizu.lifekit.entity.bong.BongHeartRateData;

class HeartRateListener implements BongHeartRateListener {
    final HeartRateFragment fragment;
    HeartRateListener(HeartRateFragment base)
    {
        fragment = base;
    }

    @Override
    public void onSyncStart() {
        fragment.handler.sendEmptyMessage(HeartRateHandler.MEASURE_REALLY_STARTED);
    }

    @Override
    public void onHeartRateMeasured(int result) {
        // result is autoboxed into the message obj, while the measuring flag is cleared directly
        // on the calling thread.
        fragment.handler.obtainMessage(HeartRateHandler.RESULT_SUCCESS, result).sendToTarget();
        fragment.editor.putBoolean("heart_heart_meassure", false);
        fragment.editor.apply();
    }

    @Override
    public void onHeartRateDataUpdated(BongHeartRateData heartRateData) {
        fragment.handler.obtainMessage(HeartRateHandler.ON_GET_HEART_RATE_DATA, heartRateData).sendToTarget();
    }

    @Override
    public void onStop() {
        // A stop reported by the manager is handled as a timeout.
        fragment.handler.sendEmptyMessage(HeartRateHandler.MEASURE_TIME_OUT);
    }

    @Override
    public void onMeasureProgress(int progress) {
        fragment.handler.obtainMessage(HeartRateHandler.ON_MEASURE_PROGRESS, progress).sendToTarget();
    }
}
