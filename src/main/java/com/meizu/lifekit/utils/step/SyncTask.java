/*
 * Runnable that calls StepManager.notifyListeners with the two flags it was built with, so that
 * call can be posted to run later or on another thread.
 */
package com.meizu.lifekit.utils.step;

/* package */ class SyncTask implements Runnable {

    final StepManager manager;
    final boolean firstFlag;
    final boolean secondFlag;

    SyncTask(StepManager manager, boolean firstFlag, boolean secondFlag) {
        this.manager = manager;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void run() {
        manager.notifyListeners(firstFlag, secondFlag);
    }

}
