package com.meizu.lifekit.devices.stepcount;

/**
 * Animates the displayed step number toward its target, moving by step every 50 ms and
 * rescheduling itself until the target is reached.
 */
class CountAnimationRunnable implements Runnable {
    final StepCountView stepCountView;

    CountAnimationRunnable(StepCountView stepCountView) {
        this.stepCountView = stepCountView;
    }

    @Override
    public void run() {
        this.stepCountView.currentValue += this.stepCountView.step;
        // A positive step counts up and a negative step counts down. Either way, overshoot is
        // clamped to the target: starting at 0 with step 300 and target 1000 gives 300, 600, 900,
        // then 1200 clamped to 1000, and finished is set.
        if (this.stepCountView.step > 0) {
            if (this.stepCountView.currentValue >= this.stepCountView.targetValue) {
                this.stepCountView.currentValue = this.stepCountView.targetValue;
                this.stepCountView.finished = true;
            } else {
                this.stepCountView.postDelayed(this, 50);
            }
        } else if (this.stepCountView.currentValue <= this.stepCountView.targetValue) {
            this.stepCountView.currentValue = this.stepCountView.targetValue;
            this.stepCountView.finished = true;
        } else {
            this.stepCountView.postDelayed(this, 50);
        }
        // The text updates on every tick, including the final clamped one.
        this.stepCountView.valueText.setText(String.valueOf(this.stepCountView.currentValue));
    }
}
