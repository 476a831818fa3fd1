/*
 * Validates a name entered in the rename dialog. An acceptable name is stored in
 * activity.deviceName, and 28673 is queued so the background handler saves it. Cancelling does
 * nothing.
 */
package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class WaterHeaterRenameListener implements InputDialogListener {
    final WaterHeaterItemClickListener outer;

    WaterHeaterRenameListener(WaterHeaterItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm(String text) {
        // Trims outer whitespace first, then removes every newline, so "a\nb" becomes "ab".
        String name = text.trim().replace("\n", "");
        if (!TextUtils.isEmpty(name)) {
            // The limit counts bytes, not characters: 20 bytes pass, 21 are rejected.
            if (StringByteUtils.getByteLength(name) > 20) {
                ToastUtil.show(outer.activity.context, R.string.name_too_long);
            } else {
                // deviceName must be set before 28673 is sent, because the background handler
                // reads it.
                outer.activity.deviceName = name;
                outer.activity.handler.sendEmptyMessage(28673);
            }
        } else {
            Toast.makeText(outer.activity.context, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {

    }
}
