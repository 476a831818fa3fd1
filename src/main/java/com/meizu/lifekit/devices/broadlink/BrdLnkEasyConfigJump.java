/*
 * On confirm, replaces BrdLnkConfigProgressActivity with BrdLnkEasyConfig2Activity and passes the
 * activity's productId as the "detail_product_id" extra.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.Intent;

import com.meizu.lifekit.utils.widget.ConfirmListener;

class BrdLnkEasyConfigJump implements ConfirmListener {
    final BrdLnkConfigProgressActivity activity;


    BrdLnkEasyConfigJump(BrdLnkConfigProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this.activity, BrdLnkEasyConfig2Activity.class);
        intent.putExtra("detail_product_id", this.activity.productId);
        this.activity.startActivity(intent);
        // finish runs after startActivity, so the progress screen does not stay on the back stack.
        this.activity.finish();
    }
}
