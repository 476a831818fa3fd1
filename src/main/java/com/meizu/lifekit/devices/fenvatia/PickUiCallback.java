/*
 * Applies scan-screen UI changes for four message codes: hiding or showing scan progress,
 * refreshing the adapter with scannedDevices, and showing the failure view. Returning false leaves
 * each message to the handler's own handleMessage as well.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meizu.lifekit.utils.common.Logger2;

class PickUiCallback implements Handler.Callback {
    final PickFenvatiaActivity activity;

    PickUiCallback(PickFenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 8704:
                this.activity.hideScanProgress();
                break;
            case 13056:
                this.activity.showScanProgress();
                break;
            case 17408:
                Logger2.info(PickFenvatiaActivity.TAG, "refresh the fenvatia item list");
                this.activity.deviceAdapter.setDevices(this.activity.scannedDevices);
                break;
            case 26112:
                // nothing found: show the failure view and stop scanning
                if (!this.activity.isDestroyed() && this.activity.scannedDevices.size() == 0) {
                    this.activity.scanProgressView.setVisibility(View.GONE);
                    this.activity.scanFailureView.setVisibility(View.VISIBLE);
                    this.activity.setScanning(false);
                    break;
                }
                break;
        }
        return false;
    }
}
