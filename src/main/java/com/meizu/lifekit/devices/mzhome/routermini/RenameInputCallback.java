/*
 * Checks the name typed into the rename dialog. When the name passes, it is stored in the static
 * RouterMiniActivity.routerName, where RenameResultCallback later reads it; the callback then
 * shows a progress dialog and calls the activity's removeDevice.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class RenameInputCallback implements InputDialogListener {
    final RouterMiniItemClickListener owner;

    RenameInputCallback(RouterMiniItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String inputString) {
        // Empty and whitespace-only input both fall to the else branch and only show a toast. The
        // limit below counts bytes as measured by StringByteUtils, not characters, so 21 or more
        // bytes is refused.
        if (!TextUtils.isEmpty(inputString) && TextUtils.getTrimmedLength(inputString) > 0) {
            if (StringByteUtils.getByteLength(inputString) > 20) {
                ToastUtil.show(owner.activity, R.string.name_too_long);
            } else {
                RouterMiniActivity.routerName = inputString;
                // The dialog is created once and reused on later renames. It cannot be cancelled,
                // so it stays up until RenameResultCallback dismisses it.
                if (owner.activity.progressDialog == null) {
                    owner.activity.progressDialog = new ProgressDialog(owner.activity);
                    owner.activity.progressDialog.setMessage("请稍后");
                    owner.activity.progressDialog.setCancelable(false);
                }
                owner.activity.progressDialog.show();
                owner.activity.removeDevice();
            }
        } else {
            Toast.makeText(owner.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
