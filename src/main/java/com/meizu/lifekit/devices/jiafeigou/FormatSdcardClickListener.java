/*
 * Sends a format request for the activity's device when clicked, with FormatSdcardCallBack storing
 * the outcome on the activity.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.view.View;

class FormatSdcardClickListener implements View.OnClickListener {

    final KanJiaWangActivity activity;

    FormatSdcardClickListener(KanJiaWangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.jfgCommand.formatSdcar(activity.deviceCid, new FormatSdcardCallBack(this));
    }
}
