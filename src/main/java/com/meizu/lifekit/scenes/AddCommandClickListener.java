/*
 * Add-command button of EditSceneActivity: opens AddSceneCommandActivity to pick a device.
 */
package com.meizu.lifekit.scenes;

import android.content.Intent;
import android.view.View;

class AddCommandClickListener implements View.OnClickListener {
    final EditSceneActivity activity;

    AddCommandClickListener(EditSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AddSceneCommandActivity.class));
    }
}
