/*
 * Click listener that treats any click on its view as a back press on the config-progress
 * activity.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener
{
    final KonkeConfigProgressActivity activity;

    BackClickListener(KonkeConfigProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
