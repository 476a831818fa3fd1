/*
 * Handles PickFoundDeviceActivity's admin-password input dialog. Confirming shows a spinner and
 * passes the typed value to RouterManager.checkPassword, whose result arrives through the
 * activity's callback. Cancelling only closes the input dialog.
 */
package com.meizu.lifekit.home;

import android.app.ProgressDialog;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class AdminPwdDialogListener implements InputDialogListener {
    final PickFoundDeviceActivity activity;
    final RouterManager callback;

    AdminPwdDialogListener(PickFoundDeviceActivity activity,RouterManager callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onConfirm(String value) {
        // The progress dialog is built once and reused on later confirms; it is only dismissed,
        // never cleared, elsewhere in this code.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity,
                    ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setMessage(activity
                    .getString(R.string.verify_admin_pwd));
        }
        activity.progressDialog.show();
        // The spinner is shown before the check starts, so it is up until the callback dismisses
        // it.
        callback.checkPassword(value);
    }
}
