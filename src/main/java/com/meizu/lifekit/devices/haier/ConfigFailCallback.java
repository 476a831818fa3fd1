/*
 * Progress listener that puts the config screen into its failure state whatever percent it is
 * given: it shows the failure view, sets the failure title and hides the progress layout.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.PercentListener;

class ConfigFailCallback implements PercentListener {

    final HaierConfigProgressActivity hostActivity;
    ConfigFailCallback(HaierConfigProgressActivity host) {
        hostActivity = host;
    }

    @Override
    public void onPercentChanged(float percent) {
        hostActivity.connectFailureView.setVisibility(View.VISIBLE);
        hostActivity.titleView.setText(R.string.config_fail);
        hostActivity.progressLayout.setVisibility(View.GONE);
    }
}
