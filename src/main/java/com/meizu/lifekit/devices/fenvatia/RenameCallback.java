/*
 * Receives the rename dialog's result: cancel does nothing, and confirm checks the name and passes
 * it on through the activity.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameCallback implements InputDialogListener {
    final MenuItemClickListener of;

    RenameCallback(MenuItemClickListener listener) {
        this.of = listener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String newName) {
        // The name is trimmed and stripped of newlines, then kept in lastSyncTime, where
        // FenvatiaDataHandler reads it for message 4097.
        of.activity.lastSyncTime = newName.trim().replace("\n", "");
        if (!TextUtils.isEmpty(of.activity.lastSyncTime)) {
            int nameSz = StringByteUtils.byteLength(of.activity.lastSyncTime);
            // A name longer than 20 as measured by StringByteUtils.byteLength is refused with a
            // toast; an empty name gets a separate toast below.
            if (nameSz > 20) {
                ToastUtil.show(of.activity, R.string.name_too_long);
                return;
            }
            of.activity.dataHandler.sendEmptyMessage(4097);
            return;
        }
        Toast.makeText(of.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
    }
}
