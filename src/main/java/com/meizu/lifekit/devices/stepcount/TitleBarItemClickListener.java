/*
 * Handles the title-bar menu on the step page: personal-info settings, step source selection,
 * disabling the step counter after confirmation, and the help guide. The source entry exists only
 * when a device is known. Otherwise the later rows shift so each position still maps to the right
 * action.
 */
package com.meizu.lifekit.devices.stepcount;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.user.InfoSettingActivity;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.statsapp.UsageStatsProxy;

class TitleBarItemClickListener implements AdapterView.OnItemClickListener {
    final StepCounterActivity activity;
    final Device device;

    TitleBarItemClickListener(StepCounterActivity stepCounterActivity, Device device) {
        this.activity = stepCounterActivity;
        this.device = device;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos;
        // Without a device, every row after the first moves up by one: position 1 becomes case 2,
        // the disable dialog, and position 2 becomes case 3, help.
        if (position != 0 && this.device == null) {
            pos = position + 1;
        } else {
            pos = position;
        }
        Intent intent;
        switch (pos) {
            case 0:
                UsageStatsProxy.getInstance(this.activity, true)
                        .onEvent("openPersonalInfoSettingPageFromStepPage", StepCounterActivity.TAG, "");
                this.activity.startActivity(new Intent(this.activity, InfoSettingActivity.class));
                return;
            // This case is reachable only when device is non-null, since with no device the
            // remapping skips 1.
            case 1:
                Intent in = new Intent(this.activity, StepSourceActivity.class);
                in.putExtra("source_key", this.device.getDetailProductId());
                // Request code 5001 identifies this result in the activity's onActivityResult.
                this.activity.startActivityForResult(in, 5001);
                return;
            case 2:
                UsageStatsProxy.getInstance(this.activity, true)
                        .onEvent("tryToDisableStepCounter", StepCounterActivity.TAG, "");
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                confirmDialog.setMessage(R.string.remove_step);
                // The confirm button runs ConfirmDisableClickListener, which logs the event and
                // finishes the page. Nothing is disabled until then.
                confirmDialog.setPositiveListener(new ConfirmDisableClickListener(this));
                confirmDialog.show();
                return;
            case 3:
                UsageStatsProxy.getInstance(this.activity, true)
                        .onEvent("openStepHelpPage", StepCounterActivity.TAG, "");
                intent = new Intent(this.activity, UserGuideActivity.class);
                intent.putExtra("address", "/38/guide");
                this.activity.startActivity(intent);
                return;
            // Positions beyond the four handled cases are only logged.
            default:
                Log.e(StepCounterActivity.TAG, "Undefine Title Bar");
                return;
        }
    }
}
