/*
 * Validates the name typed into the rename dialog and queues the rename. The cleaned name is
 * stored in activity.newName before any check. An empty name, or one longer than 20 by
 * StringByteUtils.getLength, is rejected with a toast; otherwise message 514 goes to workHandler,
 * which SpMiniWorkerHandler maps to saveRename.
 */
package com.meizu.lifekit.devices.broadlink;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameDeviceCallback implements InputDialogListener {
    private final SpMiniMenuClickListener menuListener;

    RenameDeviceCallback(SpMiniMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm(String alias) {
        // Example: "  Den\n " becomes "Den". Inner newlines are removed too, so "a\nb" becomes
        // "ab".
        menuListener.activity.newName = alias.trim().replace("\n", "");
        if (!TextUtils.isEmpty(menuListener.activity.newName)) {
            if (StringByteUtils.getLength(menuListener.activity.newName) > 20) {
                ToastUtil.show(menuListener.activity, R.string.name_too_long);
                return;
            }
            menuListener.activity.workHandler.sendEmptyMessage(514);
        } else {
            Toast.makeText(menuListener.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
    }
}
