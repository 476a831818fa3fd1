/*
 * Handles the configuration screen's buttons. Start runs the progress animation and the config,
 * the network link opens Wi-Fi settings, and the scan icon leaves the failure view for the setup
 * layout.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.view.View;

import com.meizu.lifekit.R;

class CurtainConfigClickListener implements View.OnClickListener {
	
	final CurtainConfigActivity activity;

	CurtainConfigClickListener(CurtainConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_start_config:
		        // The progress view starts before startConfig so that the animation runs while
		        // pairing proceeds.
		        activity.progressView.startProgress(50000L, true);
		        activity.startConfig();
		        break;
		    case R.id.tv_guide_network_change:
		    	activity.openWifiConfig();
		    	break;
		    case R.id.ivScan:
		        activity.titleView.setText(R.string.enter_configuration_state);
		        activity.failureView.setVisibility(View.GONE);
		        activity.configLayout.setVisibility(View.VISIBLE);
		        break;
		    default:
		    	break;
	    }
	}
}
