/*
 * Handles the cancel button of a task-delete dialog in SpTaskSettingActivity by showing a short
 * cancel_delete toast, leaving the task lists, adapters and device untouched.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.DialogInterface;
import android.widget.Toast;

import com.meizu.lifekit.R;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final SpTaskSettingActivity activity;

    CancelDeleteClickListener(SpTaskSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, R.string.cancel_delete, Toast.LENGTH_SHORT).show();
    }
}
