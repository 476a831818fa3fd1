/*
 * Writes a corrected hourly step value into a stored day record on a background thread. It then
 * saves the record through StepCountHelper and logs the count the helper returns.
 */
package com.meizu.lifekit.devices.stepcount;

import android.os.AsyncTask;
import android.util.Log;

import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.step.StepCountHelper;

class CalibrateStepsTask extends AsyncTask<Void, Void, Integer> {
    private StepCount count;
    private int hour;

    public CalibrateStepsTask(StepCount count, int hour) {
        this.count = count;
        this.hour = hour;
    }

    /**
     * Runs on the AsyncTask worker thread through doInBackground. It mutates the shared StepCount
     * before saving it, so the caller's object changes too.
     */
    protected Integer calibrate(Void... params) {
        this.count.putStepsOfHour(this.hour, 50000);
        int calCount = StepCountHelper.updateStepCount(this.count);
        Log.w(StepCounterActivity.TAG, "Calibration for step data in db,calCount = " + calCount);
        return calCount;
    }

    protected void finishCalibration(Integer result) {
        // Releases the record reference once the result has reached the UI thread. Nothing else
        // consumes the result.
        super.onPostExecute(result);
        this.count = null;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return calibrate(voids);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finishCalibration(result);
    }
}
