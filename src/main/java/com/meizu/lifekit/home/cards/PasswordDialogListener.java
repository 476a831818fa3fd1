/*
 * Handles the router card's password prompt: cancel closes and forgets the dialog, and confirm
 * passes the password to the router manager and shows a verifying progress dialog that
 * RouterStateAdapter later dismisses.
 */
package com.meizu.lifekit.home.cards;

import android.app.ProgressDialog;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class PasswordDialogListener implements InputDialogListener {
    final MeizuRouterMiniCard owner;

    PasswordDialogListener(MeizuRouterMiniCard ownerVal) {
        owner = ownerVal;
    }

    @Override
    public void onCancel() {
        if (owner.passwordDialog != null) {
            owner.passwordDialog.dismiss();
            owner.passwordDialog = null;
        }
    }

    @Override
    public void onConfirm(String pwd) {
        owner.routerManager.checkPassword(pwd);
        // Created on the first confirm and reused afterwards, so repeated attempts share one
        // progress dialog.
        if (owner.progressDialog == null) {
            owner.progressDialog = new ProgressDialog(owner.context, 0);
            owner.progressDialog.setMessage(owner.context.getString(R.string.verify_admin_pwd));
        }
        owner.progressDialog.show();
    }
}
