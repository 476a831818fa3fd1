/*
 * Title back button handler that passes the click to the configuration screen's onBackPressed.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CurtainConfigActivity activity;
	
	BackClickListener(CurtainConfigActivity activity) { this.activity = activity;}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
    
}
