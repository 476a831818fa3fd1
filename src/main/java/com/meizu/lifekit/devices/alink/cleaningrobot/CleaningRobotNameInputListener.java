/*
 * Validates a name entered in the rename dialog. When it passes, the name is stored as the
 * nickname on every saved row with the robot's MAC and shown as the title.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

/**
 * Description:设备改名简单对话框的监听事件
 */
class CleaningRobotNameInputListener implements InputDialogListener {
    final DeviceMenuController parent;

    CleaningRobotNameInputListener(DeviceMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(String text) {
        // The byte length check runs first, so an overlong name reports too long before emptiness
        // is ever tested.
        if (StringByteUtils.getByteLength(text) > 20) {
            ToastUtil.show(parent.activity, R.string.name_too_long);
            return;
        }
        // A name of only blanks, such as three spaces, has a trimmed length of 0 and is rejected
        // like an empty one.
        if (TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0) {
            Toast.makeText(parent.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        } else {
            parent.activity.deviceInfo.setNickname(text);
            parent.activity.deviceInfo.updateAll("mac=?", parent.activity.robotDevice.getMac());
            parent.activity.setTitleText(text);
        }
    }

    @Override
    public void onCancel() {

    }
}
