/*
 * Handles confirm and cancel on the admin-password input dialog used to recover a removed device.
 * Confirm records which device is pending on the shared activity, shows a reusable progress
 * dialog, starts the router password check and logs a usage event. Cancel closes the dialog and
 * clears the pending device.
 */
package com.meizu.lifekit.devices;

import android.app.ProgressDialog;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.InputDialogListener;
import com.meizu.statsapp.UsageStatsProxy;

class RecoverDialogListener implements InputDialogListener {
    final RemovedDevice removedDevice;
    final RemovedDevicesActivity activity;

    RecoverDialogListener(RemovedDevicesActivity removedDevicesActivity, RemovedDevice removedDevice) {
        this.activity = removedDevicesActivity;
        this.removedDevice = removedDevice;
    }

    @Override // com.meizu.lifekit.utils.widget.InputDialogListener
    public void onConfirm(String password) {
        // The device is stored on the activity before the check so RecoverCallback.onConnected
        // knows which device to restore.
        this.activity.removedDevice = this.removedDevice;
        // The progress dialog is created only once and reused on later confirms; RecoverCallback
        // dismisses it.
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = new ProgressDialog(this.activity, 0);
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.verify_admin_pwd));
        }
        this.activity.progressDialog.show();
        // The progress dialog stays up after this call until a callback such as RecoverCallback
        // dismisses it.
        RouterManager.getInstance(this.activity).checkPassword(password);
        // The event value is the number 257 sent as the string "257".
        UsageStatsProxy.getInstance(this.activity, true).onEvent("recoverDeviceByUser", RemovedDevicesActivity.logTag, String.valueOf(257));
    }

    @Override // com.meizu.lifekit.utils.widget.InputDialogListener
    public void onCancel() {
        if (this.activity.passwordDialog != null && this.activity.passwordDialog.isShowing()) {
            this.activity.passwordDialog.dismiss();
        }
        // Clearing the pending device stops a later RecoverCallback.onConnected from restoring it.
        this.activity.removedDevice = null;
    }
}
