package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringUtils;
import com.meizu.lifekit.utils.common.ToastUtils;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameInputListener implements InputDialogListener {
    final AirBoxMenuListener owner;
    RenameInputListener(AirBoxMenuListener device) {
        owner = device;
    }

    @Override
    public void onConfirm(String value) {
        owner.activity.newDeviceName = value.trim().replace("\n", "");
        if (!TextUtils.isEmpty(owner.activity.newDeviceName)) {
            if (StringUtils.getLength(value) > 20) {
                ToastUtils.show(owner.activity, R.string.name_too_long);
            } else {
                owner.activity.handler.post(owner.activity.renameTask);
            }
        } else {
            Toast.makeText(owner.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {

    }
}
