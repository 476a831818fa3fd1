/*
 * Receives the result of a seven-day step download for StepManager: a response body goes to
 * parseStepResponse, and an error ends the sync.
 */
package com.meizu.lifekit.utils.step;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class SevenDaySyncCallback implements ResponseCallback {

    final StepManager manager;
    final String startDate;
    final String endDate;

    SevenDaySyncCallback(StepManager manager, String startDate, String endDate) {
        this.manager = manager;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onSuccess(String data) {
        Logger2.info(StepManager.TAG, "Sync Seven Day Between " + startDate + "And " + endDate + "\n" + data);
        manager.parseStepResponse(data);
    }

    @Override
    public void onError(String error) {
        Logger2.error(StepManager.TAG, error);
        // Clears the syncing flag and fires the pending failure callback once, nulling it so a
        // later result cannot call it again.
        manager.syncing = false;
        if(manager.syncCallback != null) {
            manager.syncCallback.onFailure();
            manager.syncCallback = null;
        }
    }

}
