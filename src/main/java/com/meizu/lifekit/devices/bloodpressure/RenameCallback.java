/*
 * Checks a name entered in the rename dialog. A valid name is sent as message 3 to the activity's
 * workerHandler, where ActivityWeakHandler passes it to handleRename. An empty or too-long name
 * shows a toast instead, and cancelling does nothing.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameCallback implements InputDialogListener {
    final MoreItemClickListener parent;

    RenameCallback(MoreItemClickListener parent){
        this.parent = parent;
    }
    @Override
    public void onCancel() { }

    @Override
    public void onConfirm(String value) {
        // Trims surrounding whitespace and removes newlines, so an input of only spaces becomes
        // empty and gets the empty-name toast.
        String newValue = value.trim().replace("\n", "");
        if (!TextUtils.isEmpty(newValue)) {
            // The limit is more than 20 as measured by getByteLength, not a character count;
            // longer names show a toast and are not sent.
            if (StringByteUtils.getByteLength(newValue) > 20) {
                ToastUtil.show(this.parent.activity, R.string.name_too_long);
            } else {
                Message msg = this.parent.activity.workerHandler.obtainMessage();
                msg.obj = newValue;
                msg.what = 3;
                this.parent.activity.workerHandler.sendMessage(msg);
            }
        } else {
            Toast.makeText(this.parent.activity,
                    R.string.device_name_can_not_be_empty,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
