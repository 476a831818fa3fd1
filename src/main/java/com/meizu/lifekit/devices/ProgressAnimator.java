/*
 * Self-rescheduling step that raises a ProgressView's percent by one per run. It posts itself
 * again after stepDelay, doubled from 75 percent when autoComplete is off, until it reaches the
 * limit: 100 with autoComplete, otherwise 99.
 */
package com.meizu.lifekit.devices;

class ProgressAnimator implements Runnable {
    final ProgressView view;

    ProgressAnimator(ProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        float targetPercent = view.percent + 1;
        if (targetPercent < (view.autoComplete ? 100 : 99)) {//如果未完成或百分比未到设定，则延时加载;如果已经完成，则不必指定延时
            view.postDelayed(this, view.autoComplete ? view.stepDelay :
                    (view.percent < 75 ? view.stepDelay : 2L * view.stepDelay));
        }
        if(targetPercent == 100) {
            targetPercent = view.autoComplete ? 100: 99;//未完成时停在99
        }
        view.setCurrentPercent(targetPercent);
    }
}
