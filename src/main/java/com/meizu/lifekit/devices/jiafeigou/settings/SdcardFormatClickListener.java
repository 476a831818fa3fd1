/*
 * Confirm listener of the format dialog: it asks the JfgCommand singleton to format the activity's
 * device card and hands the reply to SdcardFormatCallback.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import android.view.View;

import com.talririo.publicApi.JfgCommand;

class SdcardFormatClickListener implements View.OnClickListener {

    final KanjiawangSettingActivity activity;

    SdcardFormatClickListener(KanjiawangSettingActivity kanjiawangSettingActivity) {
        this.activity = kanjiawangSettingActivity;
    }

    public void onClick(View v) {
        JfgCommand.getCmd().formatSdcar(this.activity.deviceCid, new SdcardFormatCallback(this));
    }
}
