/*
 * Close-button handler that finishes AuthActivity and then reports a cancel to the listener when
 * one is registered.
 */
package cn.evlera.android.sdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final AuthActivity activity;

	CloseClickListener(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		if (AuthActivity.authUiListener != null) {
			AuthActivity.authUiListener.onCancel();
		}
	}

}
