/*
 * Opens the main LifeKit activity and finishes the guide activity, so pressing back does not
 * return to the guide.
 */
package com.meizu.lifekit.devices.magicBox;

import android.content.Intent;

import com.meizu.lifekit.LifeKitActivity;

class LaunchLifeKitTask implements Runnable {
    final MagicBoxGuideActivity activity;

    LaunchLifeKitTask(MagicBoxGuideActivity magicBoxGuideActivity) {
        this.activity = magicBoxGuideActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, LifeKitActivity.class));
        this.activity.finish();
    }
}
