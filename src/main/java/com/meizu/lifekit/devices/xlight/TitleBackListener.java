package com.meizu.lifekit.devices.xlight;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
    final XlightActivity activity;

    TitleBackListener(XlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
