package com.meizu.lifekit.devices.mzhome.routermini;

import android.app.ProgressDialog;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.InputDialogListener;

/**
 * InputDialogListener class, handles password passing when connecting router.
 * 
 */
class RouterMiniPasswordCallback implements InputDialogListener {

	final RouterMiniGuideActivity activity;

	RouterMiniPasswordCallback(RouterMiniGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		if (activity.passwordDialog != null && activity.passwordDialog.isShowing()) {
			activity.passwordDialog.dismiss();
		}

		activity.retryButton.setVisibility(View.VISIBLE);
		activity.tipsText.setText(R.string.enter_router_pwd);
		activity.statusImage.setImageResource(R.drawable.img_router_connected_error);
	}

	@Override
	public void onConfirm(String password) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity, 0);
			activity.progressDialog.setMessage(activity.getString(R.string.verify_admin_pwd));
		}
		activity.progressDialog.show();
		activity.routerManager.verifyAdminPassword(password);
	}
}
