/*
 * Selects step source 0: the choice is saved through AppConfig and then applied at once to the
 * shared CompositeStepSource.
 */
package com.meizu.lifekit.devices.bong;

import android.view.View;

import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.step.CompositeStepSource;

class DefaultProductClickListener implements View.OnClickListener {
    final BongNewActivity activity;

    DefaultProductClickListener(BongNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppConfig.saveStepSource(activity, 0);
        CompositeStepSource.getInstance().selectSource(0);
    }
}
