/*
 * Air box rename callback. It cleans the input into deviceName, rejects empty names and names over
 * 20 by StringUtils.getLength with a toast, and otherwise posts renameRunnable to workHandler.
 */
package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringUtils;
import com.meizu.lifekit.utils.common.ToastUtils;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameInputListener implements InputDialogListener {
    final AirBoxMenuListener owner;
    RenameInputListener(AirBoxMenuListener menuListener) {
        owner = menuListener;
    }

    @Override
    public void onConfirm(String value) {
        // For example, "  a\nb " trims to "a\nb" and loses the newline, giving "ab". deviceName is
        // set even when the name is then rejected.
        owner.airBoxActivity.deviceName = value.trim().replace("\n", "");
        if (!TextUtils.isEmpty(owner.airBoxActivity.deviceName)) {
            if (StringUtils.getLength(owner.airBoxActivity.deviceName) > 20) {
                ToastUtils.show(owner.airBoxActivity, R.string.name_too_long);
            } else {
                owner.airBoxActivity.workHandler.post(owner.airBoxActivity.renameRunnable);
            }
        } else {
            Toast.makeText(owner.airBoxActivity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {

    }
}
