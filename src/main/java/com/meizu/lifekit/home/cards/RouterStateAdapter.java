/*
 * Password-check callbacks for the router card, registered with the router manager as its password
 * listener. A connection closes both the progress dialog and the password prompt; a state change
 * closes the progress dialog and either opens the prompt or, when it is already open, shows a
 * toast for error code 10010 or 10011.
 */
package com.meizu.lifekit.home.cards;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.router.OperationCallback;

class RouterStateAdapter implements OperationCallback {
    final MeizuRouterMiniCard owner;

    RouterStateAdapter(MeizuRouterMiniCard ownerVal) {
        owner = ownerVal;
    }

    @Override
    public void onConnected() {
        if ((owner.progressDialog != null) && (owner.progressDialog.isShowing())) {
            owner.progressDialog.dismiss();
        }
        if ((owner.passwordDialog != null) && (owner.passwordDialog.isShowing())) {
            owner.passwordDialog.dismiss();
            owner.passwordDialog = null;
        }
    }

    @Override
    public void onStateChanged(int errorCode) {
        if ((owner.progressDialog != null) && (owner.progressDialog.isShowing())) {
            owner.progressDialog.dismiss();
        }
        // With no prompt open, every state change opens one instead of toasting; with it open,
        // codes other than the two below change nothing.
        if (owner.passwordDialog == null) {
            owner.showPasswordDialog();
        } else if (errorCode == 10010) {
            ToastUtil.showToast(owner.context, R.string.admin_pwd_error);
        } else if (errorCode == 10011) {
            ToastUtil.showToast(owner.context, R.string.router_response_error);
        }
    }
}
