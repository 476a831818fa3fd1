/*
 * Handles the two buttons of the router admin-password input dialog held by HomeFragment. Cancel
 * closes that dialog if it is showing. Confirm shows a spinner and hands the entered password to
 * RouterManager for checking.
 */
package com.meizu.lifekit.home;

import android.app.ProgressDialog;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class AdminPwdDialogListener2 implements InputDialogListener {
    final HomeFragment fragment;

    AdminPwdDialogListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (fragment.mRouterPasswordDialog != null && fragment.mRouterPasswordDialog.isShowing()) {
            fragment.mRouterPasswordDialog.dismiss();
        }
    }

    @Override
    public void onConfirm(String pwd) {
        // The progress dialog is created on the first confirm and reused by every later confirm.
        if (fragment.mLoadingDialog == null) {
            fragment.mLoadingDialog = new ProgressDialog(fragment.getActivity(), ProgressDialog.STYLE_SPINNER);
            fragment.mLoadingDialog.setMessage(fragment.getString(R.string.verify_admin_pwd));
        }
        fragment.mLoadingDialog.show();
        RouterManager.getInstance(fragment.getActivity()).checkPassword(pwd);
    }
}
