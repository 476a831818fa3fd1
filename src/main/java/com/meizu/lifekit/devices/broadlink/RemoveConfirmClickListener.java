/*
 * Confirms device removal by showing the activity's progress dialog if one was created, then
 * queueing message 771 on workHandler, which SpMiniWorkerHandler maps to removeDevice.
 * SpMiniUiHandler dismisses the dialog on 1911 or 1912.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

class RemoveConfirmClickListener implements View.OnClickListener {
    private final SpMiniMenuClickListener menuListener;

    RemoveConfirmClickListener(SpMiniMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View view) {
        if (null != menuListener.activity.progressDialog) {
            menuListener.activity.progressDialog.show();
        }
        menuListener.activity.workHandler.sendEmptyMessage(771);
    }
}
