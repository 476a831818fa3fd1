/*
 * Callback for the router admin login started from the home fragment. On connection it dismisses
 * the progress dialog. When a password dialog and a selected card both exist, it also closes the
 * dialog, saves the card, sends message 24577 to workHandler and clears selectedCard. On a state
 * change it shows a toast for codes 10010 and 10011 and dismisses the progress dialog.
 */
package com.meizu.lifekit.home;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.router.OperationCallback;

class AdminLoginCallback implements OperationCallback {

    final HomeFragment fragment;

    AdminLoginCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected() {
        if (fragment.mLoadingDialog != null) {
            if (fragment.mLoadingDialog.isShowing()) {
                fragment.mLoadingDialog.dismiss();
            }
        }
        if (fragment.mRouterPasswordDialog != null && fragment.mCurrentDevice != null) {
            fragment.mRouterPasswordDialog.dismiss();
            fragment.mCurrentDevice.save();
            fragment.workHandler.sendEmptyMessage(24577);
            // Clearing the card stops a later connection from saving it again.
            fragment.mCurrentDevice = null;
        }
    }

    @Override
    public void onStateChanged(int i) {
        if (fragment.mRouterPasswordDialog != null) {
            if (i == 10010) {
                ToastUtil.show(fragment.getActivity(), R.string.admin_pwd_error);
            } else if (i == 10011) {
                ToastUtil.show(fragment.getActivity(), R.string.router_response_error);
            }
        }
        if (fragment.mLoadingDialog != null) {
            if (fragment.mLoadingDialog.isShowing()) {
                fragment.mLoadingDialog.dismiss();
            }
        }
    }
}
