/*
 * Checks the name typed in the rename dialog and, if it passes, posts code 8708 to the washing
 * activity's work handler, which reads the name from lastMac.
 */
package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameCallback implements InputDialogListener {
    final WashingItemClickListener parent;

    RenameCallback(WashingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String name) {
        // The trimmed, newline-free text is stored before validation, so lastMac holds the input
        // even when it is rejected.
        parent.activity.lastMac = name.trim().replace("\n", "");
        if (!TextUtils.isEmpty(parent.activity.lastMac)) {
            //判断名字的长度是否超过限定长度
            int len = StringByteUtils.getByteLength(parent.activity.lastMac);
            // The limit of 20 applies to StringByteUtils.getByteLength's count, not to the
            // string's length().
            if (len > 20) {
                ToastUtil.show(parent.activity, R.string.name_too_long);
                return;
            }
            parent.activity.workHandler.sendEmptyMessage(8708);
        } else {
            Toast.makeText(parent.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
