/*
 * Checks the name typed in the rename dialog and, if it passes, posts the activity's renameTask to
 * its background handler. The cleaned name is stored in MagicBoxActivity.deviceName before any
 * check, so that field is overwritten even when the name is rejected.
 */
package com.meizu.lifekit.devices.magicBox;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.StringByteUtils;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameCallback implements InputDialogListener {
    final MagicBoxMenuListener menuListener;

    RenameCallback(MagicBoxMenuListener menuListener) {
        this.menuListener=menuListener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String text) {
        // Trims both ends and removes every newline, so " Living\nRoom " becomes "LivingRoom".
        MagicBoxActivity.deviceName = text.trim().replace("\n", "");
        if (!TextUtils.isEmpty(MagicBoxActivity.deviceName)) {
            // The width limit of 20 is measured on the cleaned name, not on the raw text.
            if (StringByteUtils.getDisplayWidth(MagicBoxActivity.deviceName) > 20) {
                ToastUtil.showToast(menuListener.activity, R.string.name_too_long);
            } else {
                this.menuListener.activity.controlHandler.post(this.menuListener.activity.renameTask);
            }
        } else {
            Toast.makeText(this.menuListener.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
