/*
 * Handles the retry action of the connection-failure view: with any network available it restores
 * the content and restarts the plugin check, otherwise it only shows a toast asking the user to
 * turn on Wi-Fi.
 */
package com.meizu.lifekit.utils.plugin;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.widget.ConfirmListener;

class ReconnectListener implements ConfirmListener {
    final PluginLoadActivity activity;

    ReconnectListener(PluginLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if(NetworkUtil.isNetworkAvailable(activity)) {
            activity.connectFailureView.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.downloadPlugin();
        } else {
            ToastUtil.showToast(activity, R.string.turn_on_wifi_tips);
        }
    }

}
