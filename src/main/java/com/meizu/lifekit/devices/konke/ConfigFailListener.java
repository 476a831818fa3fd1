package com.meizu.lifekit.devices.konke;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.PercentListener;

class ConfigFailListener
    implements PercentListener
{
    final KonkeConfigProgressActivity activity;

    ConfigFailListener(KonkeConfigProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPercentChanged(float percent)
    {
        activity.failureView.setVisibility(0);
        activity.titleText.setText(R.string.config_failed);
        activity.progressLayout.setVisibility(8);
        activity.timedOut = true;
    }
}
