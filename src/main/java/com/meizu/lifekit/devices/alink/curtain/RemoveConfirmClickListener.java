/*
 * Confirm button of the remove dialog; it starts the unbind through DeviceMenu.removeDevice.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.view.View;

class RemoveConfirmClickListener implements View.OnClickListener {
	final DeviceMenu menu;
	
	RemoveConfirmClickListener(DeviceMenu menu) { this.menu = menu; }

	@Override
	public void onClick(View v) {
		menu.removeDevice();
	}
}
