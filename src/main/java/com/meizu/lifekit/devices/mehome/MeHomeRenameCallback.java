/*
 * Checks the name typed into the rename dialog. If the name is usable, it is handed to the
 * activity's workHandler as message 3, with the name in obj. Cancelling does nothing.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class MeHomeRenameCallback implements InputDialogListener {

    final MeHomeMenuListener parentListener;

    MeHomeRenameCallback(MeHomeMenuListener listener){
        this.parentListener = listener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String newName) {
        // newName must not be null. It is trimmed first and then stripped of every "\n", so " a\n
        // b " becomes "a b". A name made only of spaces or newlines ends up empty and gets the
        // empty-name toast.
        String trimmedName = newName.trim();
        trimmedName = trimmedName.replace("\n", "");
        if (!TextUtils.isEmpty(trimmedName)) {
            // The limit of 20 is measured with StringByteUtils.byteLength, not String.length(). A
            // name over the limit shows a toast and is not sent.
            if(StringByteUtils.byteLength(trimmedName) > 20){
                ToastUtil.showToast(parentListener.activity, R.string.name_too_long);
                return;
            }
            Message message = parentListener.activity.workHandler.obtainMessage();
            message.obj = trimmedName;
            message.what = 3;
            parentListener.activity.workHandler.sendMessage(message);
        } else {
            Toast.makeText(parentListener.activity, R.string
                            .device_name_can_not_be_empty
                    , Toast.LENGTH_SHORT).show();
        }
    }
}
