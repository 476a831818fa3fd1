package com.meizu.lifekit.devices.broadlink;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.PercentListener;

class BrdLnkFailCallback implements PercentListener {
    final BrdLnkConfigProgressActivity progressActivity;


    BrdLnkFailCallback(BrdLnkConfigProgressActivity activity) {
        this.progressActivity = activity;
    }

    @Override
    public void onPercentChanged(float percent) {
        this.progressActivity.failedLayout.setVisibility(0);
        this.progressActivity.statusText.setText(R.string.config_failed);
        this.progressActivity.successLayout.setVisibility(8);
    }
}
