/*
 * Click listener that closes the plugin loading screen through its back handling; it serves as the
 * cancel action of the mobile-network dialog.
 */
package com.meizu.lifekit.utils.plugin;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PluginLoadActivity activity;

    BackClickListener(PluginLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
