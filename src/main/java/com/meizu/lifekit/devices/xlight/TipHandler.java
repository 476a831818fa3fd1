/*
 * Screen side of the bulb picker: shows the scan progress (6101), the scan-failure view when the
 * scan timed out with no bulb (6103), and the scanner's list (6104). After a time-out an empty list
 * no longer restarts the scan; the scan button does.
 */
package com.meizu.lifekit.devices.xlight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.meizu.lifekit.connection.xlight.XlightEnabler;

import java.util.List;

class TipHandler extends Handler {
    final PickXlightActivity activity;

    TipHandler(PickXlightActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6101:
                activity.listReady = true;
                activity.scanFailureView.setVisibility(View.GONE);
                activity.showScanProgress();
                break;
            case 6103:
                if (activity.timeoutTask != null) {
                    activity.timeoutTask = null;
                    activity.listReady = false;
                    activity.hideScanProgress();
                    activity.scanFailureView.setVisibility(View.VISIBLE);
                    activity.workHandler.sendEmptyMessage(6102);
                }
                break;
            case 6104:
                List<com.meizu.lifekit.connection.xlight.BulbItem> items = XlightEnabler.getBulbItems();
                if (activity.listReady || !items.isEmpty()) {
                    activity.refreshList(items);
                }
                break;
        }
    }
}
