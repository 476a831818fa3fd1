/*
 * Completes an update started by TimingCaseUpdater. On success it hides progress and passes the
 * edited case and the list entry at the stored index to copyTimingCase.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.utils.timing.ResponseCallback2;

class TimingCaseUpdateCallback implements ResponseCallback2 {

    final TimingCaseUpdater request;

    TimingCaseUpdateCallback(TimingCaseUpdater caseUpdater){
        this.request = caseUpdater;
    }

    @Override
    public void onResponse(boolean success) {
        // On failure nothing runs, so the progress indicator stays shown.
        if (success) {
            request.activity.hideProgress();
            request.activity.timingCaseManager.copyTimingCase(request.timingCase,
                    request.activity.timingCases.get(request.index), true);
        }
    }
}
