/*
 * Validates a new air cube name from the rename dialog and, if it is accepted, posts code 20480 to
 * the activity's control handler.
 */
package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;
import com.meizu.statsapp.UsageStatsProxy;

class RenameDeviceCallback implements InputDialogListener {
    final AirCubeMenu menu;

    RenameDeviceCallback(AirCubeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String name) {
        // The usage event is logged before validation, so rejected names are counted too.
        UsageStatsProxy.getInstance(this.menu.activity, true).onEvent("renameAirCube", AirCubeActivity.TAG, "");
        // Stored before the checks; AirCubeHandler later shows it as the title when it handles
        // 4608.
        this.menu.activity.activityTitle = name;
        // The limit is 20 bytes, not 20 characters.
        if (StringByteUtils.getByteLength(name) > 20) {
            ToastUtil.show(this.menu.activity, R.string.name_too_long);
            return;
        }
        // A name made only of spaces has a trimmed length of 0 and is rejected.
        if (!TextUtils.isEmpty(this.menu.activity.activityTitle) && TextUtils.getTrimmedLength(this.menu.activity.activityTitle) > 0) {
            this.menu.activity.controlHandler.sendEmptyMessage(20480);
            return;
        }
        Toast.makeText(this.menu.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
    }
}
