/*
 * Forwards a tap on a row of the detection list to DetectActivity.showDetail with the row's
 * position.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.utils.common.Logger2;

class DetectItemClickListener implements AdapterView.OnItemClickListener {
    final DetectActivity activity;

    DetectItemClickListener(DetectActivity detectActivity) {
        this.activity = detectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger2.debug(DetectActivity.TAG, "onItemClick " + position);
        this.activity.showDetail(position);
    }
}
