/*
 * Checks a name confirmed in the rename dialog and, if it passes, asks controlHandler to run the
 * rename with message 8192.
 */
package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class DeviceRenameListener implements InputDialogListener {
    final DeviceMenu2 menu;

    DeviceRenameListener(DeviceMenu2 menu) {
        this.menu = menu;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String name) {
        // The name is stored before it is checked, so a rejected name still replaces the
        // activity's deviceName.
        menu.activity.deviceName = name;
        // The limit is 20 bytes as counted by StringByteUtils, not 20 characters, so multibyte
        // names reach it sooner.
        if (StringByteUtils.getByteLength(name) > 20) {
            ToastUtil.show(menu.activity, R.string.name_too_long);
        } else {
            // A name made only of whitespace is rejected in the same way as an empty one.
            if (!TextUtils.isEmpty(menu.activity.deviceName) && TextUtils.getTrimmedLength(menu.activity.deviceName) > 0) {
                menu.activity.controlHandler.sendEmptyMessage(8192);
            } else {
                Toast.makeText(menu.activity.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
