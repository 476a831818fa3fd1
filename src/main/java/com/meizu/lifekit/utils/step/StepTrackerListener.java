/*
 * Turns step-sensor callbacks into increments for StepManager.addSteps; lastStepCount and
 * baselineSet are shared by both callbacks, so the two sensors share one baseline.
 */
package com.meizu.lifekit.utils.step;

import android.util.Log;

class StepTrackerListener implements com.meizu.lifekit.utils.device2.StepListener {
    final StepManager owner;
    int lastStepCount;
    boolean baselineSet;

    StepTrackerListener(StepManager owner) {
        this.owner = owner;
        this.lastStepCount = 0;
        this.baselineSet = false;
    }

    @Override
    public void onStepCountChanged(int stepCount) {

        Log.v(StepManager.TAG, "onStepCountChange, stepCount " + stepCount + " lastStep " + lastStepCount + " stepCountUseFlg " + baselineSet);

        if (this.baselineSet) {
            // The first counter value only sets the baseline; later ones add the change, e.g. 5000
            // then 5030 adds 30, and a drop or a change above 10000 is logged, not added, though the
            // baseline still moves.
            int newSteps = stepCount - this.lastStepCount;
            if (newSteps >= 0 && newSteps <= 10000) {

                owner.addSteps(newSteps);

            } else {
                Log.e(StepManager.TAG, "New Step Max Count Warning!Actual New Step: " + newSteps + " Max New Step: " + 10000);
            }
        }
        this.lastStepCount = stepCount;
        this.baselineSet = true;
    }

    @Override
    public void onStepDetected(int newSteps) {
        Log.v(StepManager.TAG, "onStepDetectorChange   newSteps " + newSteps + " stepCountUseFlg " + baselineSet);

        if (this.baselineSet) {
            if (newSteps > 0 && newSteps <= 10000) {
                // Advancing the baseline makes the next counter reading skip these steps: last
                // 5000, detector +1 gives 5001, and a counter value of 5001 then adds 0.
                lastStepCount += newSteps;
            } else {
                Log.e(StepManager.TAG, "Error new step!!!newSteps=" + newSteps);
            }
        }
        if (newSteps > 0 && newSteps <= 10000) {
            owner.addSteps(newSteps);
        }
    }
}
