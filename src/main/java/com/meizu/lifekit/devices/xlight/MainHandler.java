/*
 * Screen side of the bulb page: the title bar's connection status and the rename result.
 */
package com.meizu.lifekit.devices.xlight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;

class MainHandler extends Handler {
    final XlightActivity activity;

    MainHandler(XlightActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6205:
                XlightActivity.statusMessage = activity.getString(R.string.connected_status);
                break;
            case 6206:
                XlightActivity.statusMessage = activity.getString(R.string.connecting_status);
                break;
            case 6207:
                XlightActivity.statusMessage = activity.getString(R.string.disconnected_status);
                break;
            case 6301:
                activity.titleTextView.setText(activity.currentDevice.getDevice() == null
                        ? activity.titleTextView.getText() : activity.currentDevice.getDevice().getNickname());
                return;
            case 6302:
                Toast.makeText(activity, R.string.xlight_rename_failed, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
        activity.statusTextView.setText(XlightActivity.statusMessage);
    }
}
