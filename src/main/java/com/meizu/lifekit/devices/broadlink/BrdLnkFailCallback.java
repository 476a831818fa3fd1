/*
 * Switches the configuration progress screen to its failure state.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.PercentListener;

class BrdLnkFailCallback implements PercentListener {
    final BrdLnkConfigProgressActivity progressActivity;


    BrdLnkFailCallback(BrdLnkConfigProgressActivity activity) {
        this.progressActivity = activity;
    }

    /**
     * The percent value is ignored. Each call shows the failure view, sets the failed title and
     * hides the progress layout, so repeated calls leave the same state.
     */
    @Override
    public void onPercentChanged(float percent) {
        this.progressActivity.connectFailureView.setVisibility(View.VISIBLE);
        this.progressActivity.titleText.setText(R.string.config_failed);
        this.progressActivity.progressLayout.setVisibility(View.GONE);
    }
}
