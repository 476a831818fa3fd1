/*
 * Checks the name typed into Air1Activity's rename dialog. When the name passes, it asks the
 * activity's background handler to rename the device with message 514.
 */
package com.meizu.lifekit.devices.broadlink;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class Air1NameInputListener implements InputDialogListener {
    final Air1Activity activity;

    Air1NameInputListener(Air1Activity air1Activity) {
        this.activity = air1Activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String devName) {
        // The cleaned name is stored on the activity before it is checked, so a rejected entry
        // still overwrites mNewNickname. Trim runs before newline removal, so " ab\ncd " becomes
        // "abcd".
        this.activity.mNewNickname = devName.trim().replace("\n", "");
        if (TextUtils.isEmpty(this.activity.mNewNickname)) {
            Toast.makeText(this.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        } else if (StringByteUtils.getLength(this.activity.mNewNickname) > 20) {
            ToastUtil.show(this.activity, R.string.name_too_long);
        } else {
            // Air1ThreadHandler maps 514 to renameDevice.
            this.activity.mBackgroundHandler.sendEmptyMessage(514);
        }
    }
}
