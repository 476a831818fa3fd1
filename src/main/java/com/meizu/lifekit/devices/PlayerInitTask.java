/*
 * A PercentListener that puts ConfigProgressActivity into its failure state whatever percent it
 * receives: the failure view is shown, the title says the config failed, and the progress layout
 * is hidden.
 */
package com.meizu.lifekit.devices;

import android.view.View;

import com.meizu.lifekit.R;

class PlayerInitTask implements PercentListener {


	final ConfigProgressActivity activity;

	PlayerInitTask(ConfigProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPercentChanged(float percent) {
		activity.connectFailureView.setVisibility(View.VISIBLE);
		activity.titleView.setText(R.string.config_failed);
		activity.progressLayout.setVisibility(View.GONE);
	}
}
