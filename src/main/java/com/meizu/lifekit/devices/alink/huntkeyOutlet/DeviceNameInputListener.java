/*
 * Checks the name typed into the input dialog before renaming the device. Empty input and names
 * over 20 bytes show a toast, and anything else goes to renameDevice. Cancel does nothing.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class DeviceNameInputListener implements InputDialogListener {

    final OutletMenuItemClickListener owner;

    DeviceNameInputListener(OutletMenuItemClickListener listener){
        this.owner = listener;
    }

    @Override
    public void onConfirm(String input) {
        if (!TextUtils.isEmpty(input)) {
            // The limit counts bytes from StringByteUtils, not characters, so a name of exactly 20
            // bytes is still accepted.
            if(StringByteUtils.byteLength(input)>20){
                ToastUtil.show(owner.activity, R.string.name_too_long);
                return;
            }
            owner.activity.renameDevice(input);
        } else {
            Toast.makeText(owner.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
    }
}
