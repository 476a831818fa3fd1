/*
 * Reacts to the router admin password dialog in RouterMiniGuideActivity. Cancelling closes the
 * dialog and puts the screen into its retry state. Confirming shows a progress dialog and passes
 * the entered password to mRouterManager.checkPassword; RouterMiniGuideCallback dismisses that
 * same bProgressDialog.
 */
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
		if (activity.dPasswordDialog != null && activity.dPasswordDialog.isShowing()) {
			activity.dPasswordDialog.dismiss();
		}

		// The retry button becomes visible, and the tip and status image switch to the
		// password-needed error state.
		activity.bbtnRetry.setVisibility(View.VISIBLE);
		activity.tvTips.setText(R.string.enter_router_pwd);
		activity.ivConnectStatus.setImageResource(R.drawable.img_router_connected_error);
	}

	@Override
	public void onConfirm(String password) {
		// The dialog is created once and reused on later confirms, so its message is set only at
		// creation.
		if (activity.bProgressDialog == null) {
			activity.bProgressDialog = new ProgressDialog(activity, 0);
			activity.bProgressDialog.setMessage(activity.getString(R.string.verify_admin_pwd));
		}
		activity.bProgressDialog.show();
		activity.mRouterManager.checkPassword(password);
	}
}
