/*
 * Handles the result of a router admin-password check for the removed-devices screen. On success
 * it closes any open progress and password dialogs and restores the device the activity has
 * pending. On a state change it closes the progress dialog and, while a password dialog exists,
 * shows a toast for state 10010 or 10011.
 */
package com.meizu.lifekit.devices;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.router.OperationCallback;

class RecoverCallback implements OperationCallback {
    final RemovedDevicesActivity activity;

    RecoverCallback(RemovedDevicesActivity removedDevicesActivity) {
        this.activity = removedDevicesActivity;
    }

    @Override // com.meizu.lifekit.utils.router.OperationCallback
    public void onConnected() {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // The pending device is stored by RecoverDialogListener.onConfirm and cleared by its
        // onCancel, so after a cancel nothing is restored.
        if (this.activity.removedDevice != null) {
            if (this.activity.passwordDialog != null && this.activity.passwordDialog.isShowing()) {
                this.activity.passwordDialog.dismiss();
            }
            this.activity.restoreDevice(this.activity.removedDevice);
        }
    }

    @Override // com.meizu.lifekit.utils.router.OperationCallback
    public void onStateChanged(int state) {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // Toasts appear only if a password dialog was created; any state code other than 10010 or
        // 10011 is silent.
        if (this.activity.passwordDialog != null) {
            if (state == 10010) {
                ToastUtil.showToast(this.activity, R.string.admin_pwd_error);
            } else if (state == 10011) {
                ToastUtil.showToast(this.activity, R.string.router_response_error);
            }
        }
    }
}
