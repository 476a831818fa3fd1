/*
 * Switches the config-progress screen into its failure state whenever the percent listener fires,
 * whatever the percent value: it shows the failure view, sets the failed title and hides the
 * progress layout.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;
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
        activity.failureView.setVisibility(View.VISIBLE);
        activity.titleText.setText(R.string.config_failed);
        activity.progressLayout.setVisibility(View.GONE);
        // The shared activity field records that this attempt timed out.
        activity.timedOut = true;
    }
}
