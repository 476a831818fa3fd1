/*
 * Starts unbinding the band. The progress dialog is shown first, and the reply to UnbindCallback
 * later posts a result to the settings handler, which dismisses the dialog.
 */
package com.meizu.lifekit.devices.bong;

import android.view.View;

import com.meizu.lifekit.devices.bong.sync.BongManager2;

class UnbindClickListener implements View.OnClickListener {

    final BongSettingActivity activity;

    UnbindClickListener(BongSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        BongManager2.getInstance().syncAccount(new UnbindCallback(this));
    }
}
