/*
 * Retry action: on confirm it opens HaierDeviceConfig2Activity with the same product id under
 * "detail_product_id". It then finishes this progress screen so the screen does not stay behind
 * the new one.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;

import com.meizu.lifekit.utils.widget.ConfirmListener;

class ConfigRetryCallback implements ConfirmListener {
    final HaierConfigProgressActivity hostActivity;
    ConfigRetryCallback(HaierConfigProgressActivity host) {
        hostActivity = host;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(hostActivity, HaierDeviceConfig2Activity.class);
        intent.putExtra("detail_product_id", hostActivity.productId);
        hostActivity.startActivity(intent);
        hostActivity.finish();
    }
}
