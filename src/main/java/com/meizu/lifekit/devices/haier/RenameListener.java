/*
 * Checks a new device name entered in the rename dialog before asking the activity's
 * controlHandler to apply it by posting 8192. Names longer than 20 bytes and names that are empty
 * or only whitespace are turned away with a message.
 */
package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameListener implements InputDialogListener {

    private final DeviceMenu parent;

    RenameListener(DeviceMenu deviceMenu) {
        this.parent=deviceMenu;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String devicenickname) {
        // title is set before the checks, so it also holds a rejected name.
        this.parent.activity.title = devicenickname;
        // The limit counts bytes as measured by getByteLength, not characters.
        if((StringByteUtils.getByteLength(devicenickname)>20)) {
            ToastUtil.show(this.parent.activity, R.string.name_too_long);
        }else if (!TextUtils.isEmpty(this.parent.activity.title) && TextUtils.getTrimmedLength(this.parent.activity.title) > 0) {
            this.parent.activity.controlHandler.sendEmptyMessage(8192);
        } else {
            Toast.makeText(this.parent.activity.activity, R.string.device_name_can_not_be_empty,Toast.LENGTH_SHORT).show();
        }
    }
}
