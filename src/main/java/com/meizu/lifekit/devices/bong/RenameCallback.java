/*
 * Checks a name typed in the rename dialog. If it passes, it stores it in
 * BongNewActivity.deviceName and sends message 128 to the activity's handler to save it.
 */
package com.meizu.lifekit.devices.bong;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameCallback implements InputDialogListener {
    final BongNewItemClickListener owner;

    RenameCallback(BongNewItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String text) {
        // Trimming comes before newline removal, so " a\nb " becomes "ab"; text of only spaces and
        // newlines ends up empty and is rejected.
        String name = text.trim().replace("\n", "");
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(owner.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        } else {
            // The limit counts bytes as getByteLength measures them, not characters.
            if (StringByteUtils.getByteLength(name) > 20) {
                ToastUtil.show(owner.activity, R.string.name_too_long);
            } else {
                owner.activity.deviceName = name;
                owner.activity.handler.sendEmptyMessage(128);
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
