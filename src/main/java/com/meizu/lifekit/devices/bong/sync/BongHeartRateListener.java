/*
 * Callbacks around a heart-rate measurement: start and stop, single readings, a full
 * BongHeartRateData record and integer progress.
 */
package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.entity.bong.BongHeartRateData;

public interface BongHeartRateListener
{

    public void onSyncStart();

    public void onStop();

    public void onHeartRateMeasured(int heartRate);

    public void onHeartRateDataUpdated(BongHeartRateData heartRateData);

    public void onMeasureProgress(int progress);
}
