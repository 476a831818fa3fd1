/*
 * Treats cancelling the auth dialog as a user cancel: closes AuthActivity, then notifies the
 * listener if one is set.
 */
package cn.evlera.android.sdk;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

	final AuthActivity activity;

	DialogCancelListener(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
		if (AuthActivity.authUiListener != null) {
			AuthActivity.authUiListener.onCancel();
		}
	}
}
