/*
 * Receives the result of the admin password check and updates RouterMiniGuideActivity. Both
 * callbacks first dismiss the verifying progress dialog if it is showing. Success then closes the
 * password dialog and shows the connected state, while a state change may show an error toast.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.router.OperationCallback;

/**
 * Class to receive the result of the admin password verification.
 * 
 */
class RouterMiniGuideCallback implements OperationCallback {

	final RouterMiniGuideActivity activity;

	RouterMiniGuideCallback(RouterMiniGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
		if (activity.bProgressDialog != null && activity.bProgressDialog.isShowing()) {
			activity.bProgressDialog.dismiss();
		}
		// Without mRouterMiniInfo, success does nothing further and the password dialog stays
		// open.
		if (activity.mRouterMiniInfo != null) {
			if (activity.dPasswordDialog != null && activity.dPasswordDialog.isShowing()) {
				activity.dPasswordDialog.dismiss();
			}

			activity.showConnectSuccess(activity.mRouterMiniInfo);

		}
	}

	@Override
	public void onStateChanged(int errCode) {
		if (activity.bProgressDialog != null && activity.bProgressDialog.isShowing()) {
			activity.bProgressDialog.dismiss();
		}

		// Toasts appear only once a password dialog exists. 10010 shows the admin-password error,
		// 10011 the router response error, and any other code shows nothing.
		if (activity.dPasswordDialog != null) {
			if (errCode == 10010)
				ToastUtil.showToast(activity, R.string.admin_pwd_error);
			else if (errCode == 10011)
				ToastUtil.showToast(activity, R.string.router_response_error);
		}
	}
}
