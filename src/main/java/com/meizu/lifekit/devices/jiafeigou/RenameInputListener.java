/*
 * Validates a new device name from the rename dialog. A valid name goes to the activity's worker
 * handler as message 1, with the name in obj. An empty or too long name only shows a toast.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameInputListener implements InputDialogListener {

    final DeviceMenuClickListener menuListener;

    RenameInputListener(DeviceMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm(String deviceName) {
        // Trims before removing newlines, so "  Cam\n1 " becomes "Cam1".
        String name = deviceName.trim().replace("\n", "");
        if (!TextUtils.isEmpty(name)) {
            // Length is measured with StringByteUtils.getByteLength; 20 passes, anything above is
            // rejected.
            if (StringByteUtils.getByteLength(name) > 20) {
                ToastUtil.show(this.menuListener.activity.context, R.string.name_too_long);
            } else {
                Message message = this.menuListener.activity.workerHandler.obtainMessage();
                message.obj = name;
                message.what = 1;
                this.menuListener.activity.workerHandler.sendMessage(message);
            }
        } else {
            Toast.makeText(this.menuListener.activity.context, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
    }

}
