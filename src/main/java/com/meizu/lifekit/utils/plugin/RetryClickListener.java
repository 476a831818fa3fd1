/*
 * Confirm action of the mobile-network dialog: starts the plugin check and download even though
 * the device is not on Wi-Fi.
 */
package com.meizu.lifekit.utils.plugin;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PluginLoadActivity activity;

    RetryClickListener(PluginLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadPlugin();
    }

}
