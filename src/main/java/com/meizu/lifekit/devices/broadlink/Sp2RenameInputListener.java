/*
 * Checks the name from Sp2Activity's rename dialog, which Sp2MenuItemClickListener opens, and
 * posts message 514 to the activity's handler when it passes.
 */
package com.meizu.lifekit.devices.broadlink;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class Sp2RenameInputListener implements InputDialogListener {
    final Sp2MenuItemClickListener menuItem;


    Sp2RenameInputListener(Sp2MenuItemClickListener clickListener) {
        this.menuItem = clickListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String devName) {
        // Trim runs before newline removal, so " ab\ncd " becomes "abcd". The result is kept in
        // newName even when it is rejected.
        this.menuItem.activity.newName = devName.trim().replace("\n", "");
        if (TextUtils.isEmpty(this.menuItem.activity.newName)) {
            Toast.makeText(this.menuItem.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        } else if (StringByteUtils.getLength(this.menuItem.activity.newName) > 20) {
            ToastUtil.show(this.menuItem.activity, R.string.name_too_long);
        } else {
            this.menuItem.activity.handler.sendEmptyMessage(514);
        }
    }
}
