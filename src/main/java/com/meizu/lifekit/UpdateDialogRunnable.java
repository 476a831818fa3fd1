/*
 * Shows the update dialog for the stored UpdateInfo on the activity of its UpdateCallback, which
 * posts it to the UI thread.
 */
package com.meizu.lifekit;

import com.meizu.update.UpdateInfo;
import com.meizu.update.helper.UpdateHelper;

class UpdateDialogRunnable implements Runnable {
    final UpdateCallback owner;
    final UpdateInfo info;

    UpdateDialogRunnable(UpdateCallback owner, UpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        UpdateHelper.showUpdateDialog(owner.activity, info);
    }
}
