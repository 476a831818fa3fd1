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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Logger2.debug(DetectActivity.TAG, "onItemClick " + i);
        this.activity.showDetail(i);
    }
}
