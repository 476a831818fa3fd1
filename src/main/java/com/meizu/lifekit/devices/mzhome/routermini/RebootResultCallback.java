/*
 * Handles the reply to a router reboot request for RouterMiniActivity. On success it shows a
 * restarting toast and sets the activity's status text to disconnected. On failure it only logs
 * the raw result.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class RebootResultCallback implements ResponseCallback {
    final RouterMiniActivity activity;

    RebootResultCallback(RouterMiniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Toast.makeText(activity, activity.getString(R.string.router_restarting), Toast.LENGTH_SHORT).show();
        activity.statusView.setText(R.string.disconnected_status);
    }

    @Override
    public void onFailure(String result) {
        Log.i(RouterMiniActivity.logTag, "reboot result:" + result);
    }
}
