/*
 * Callbacks around a heart-rate measurement: start and stop, single readings, a full
 * BongHeartRateData record and integer progress.
 */
package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.entity.bong.BongHeartRateData;

public interface BongHeartRateListener
{

    public void onHeartRateStart();

    public void onHeartRateStop();

    public void onHeartRateValue(int heartRate);

    public void onHeartRateData(BongHeartRateData heartRateData);

    public void onHeartRateProgress(int progress);
}
