/*
 * Sets the loaded device's detail product id as the step source, saving it through AppConfig and
 * applying it to CompositeStepSource. activity.device must be set before a click.
 */
package com.meizu.lifekit.devices.bong;

import android.view.View;

import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.step.CompositeStepSource;

class ProductDetailClickListener implements View.OnClickListener {
    final BongNewActivity activity;

    ProductDetailClickListener(BongNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppConfig.saveStepSource(activity, activity.device.getDetailProductId());
        CompositeStepSource.getInstance().selectSource(activity.device.getDetailProductId());
    }
}
