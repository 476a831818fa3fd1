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
	public void onSuccess() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (activity.pendingInfo != null) {
			if (activity.passwordDialog != null && activity.passwordDialog.isShowing()) {
				activity.passwordDialog.dismiss();
			}

			activity.showConnectSuccess(activity.pendingInfo);

		}
	}

	@Override
	public void onFailure(int errCode) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (activity.passwordDialog != null) {
			if (errCode == 10010)
				ToastUtil.showToast(activity, R.string.admin_pwd_error);
			else if (errCode == 10011)
				ToastUtil.showToast(activity, R.string.router_response_error);
		}
	}
}
