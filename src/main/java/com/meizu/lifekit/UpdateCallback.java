/*
 * Receives the update check result. For return code 0 with mExistsUpdate set, it posts an
 * UpdateDialogRunnable to the UI thread; every other code is ignored.
 */
package com.meizu.lifekit;

import com.meizu.update.UpdateInfo;
import com.meizu.update.helper.UpdateListener;

class UpdateCallback implements UpdateListener {
    final LifeKitActivity activity;

    UpdateCallback(LifeKitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateResult(int returnCode, UpdateInfo updateInfo) {
        switch (returnCode) {
            case 0:
                if (updateInfo.mExistsUpdate) {
                    activity.runOnUiThread(new UpdateDialogRunnable(this, updateInfo));
                }
                break;
        }
    }
}
