/*
 * Background task, queued by BloodPressureNotifier, that stores one BloodPressure record and then
 * broadcasts the reading under the "bloodpressure.action.FRESH_DATA" action.
 */
package com.meizu.lifekit.utils.bloodpressure2;

import android.content.Context;
import android.content.Intent;

import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

final class MeasureRunnable implements Runnable {
    final BloodPressure bloodPressure;
    final int systolic;
    final int diastolic;
    final int pulseRate;
    final Context context;

    MeasureRunnable(BloodPressure bloodPressure, int systolic, int diastolic, int pulseRate, Context context) {
        this.bloodPressure = bloodPressure;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulseRate = pulseRate;
        this.context = context;
    }

    @Override
    public void run() {
        BloodPressureRepository.saveBloodPressure(bloodPressure);

        // The broadcast follows the save call and repeats systolic, diastolic and pulse rate as
        // int extras, so receivers can show them without reading the repository.
        Intent intent = new Intent("bloodpressure.action.FRESH_DATA");
        intent.putExtra("systolic", systolic);
        intent.putExtra("diastolic", diastolic);
        intent.putExtra("pulseRate", pulseRate);
        context.sendBroadcast(intent);
    }
}
