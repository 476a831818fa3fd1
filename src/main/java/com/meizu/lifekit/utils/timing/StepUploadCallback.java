/*
 * After a successful upload, marks the record as uploaded through the previous hour and saves it;
 * a failure leaves the mark unchanged.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.step.StepCountHelper;

import java.util.Calendar;

class StepUploadCallback implements ResponseCallback {

  final StepUploader owner;
  final StepCount    stepCount;

  StepUploadCallback(StepUploader owner, StepCount stepCount) {
    this.owner = owner;
    this.stepCount = stepCount;
  }

  @Override
  public void onSuccess(String msg) {
    Calendar now = Calendar.getInstance();
    // only update the upload hour & save step count
    int hour = now.get(Calendar.HOUR_OF_DAY) - 1;
    stepCount.setHasUploadedHour(hour);
    StepCountHelper.saveOrUpdate(stepCount);
  }

  @Override
  public void onFailure(String msg) {
  }

}
