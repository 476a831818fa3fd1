/*
 * Smart-config callback for curtain setup: it logs the reported MTU size, and when a message
 * arrives it extracts the device uuid from it.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.util.Log;

import com.d.d.SmartConfigCallback;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotController;
import com.meizu.lifekit.utils.common.Logger2;

class ConfigMtuListener implements SmartConfigCallback {
	final CurtainConfigActivity activity;
	
	ConfigMtuListener(CurtainConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMtu(int mtuSize) {
		Log.e(activity.TAG, "isSmallMTU " + mtuSize);
	}

	@Override
	public void onMessage(String string) {
		Logger2.debug(activity.TAG, "配网成功 " + string);
	    String uuid = activity.parseUuid(string);
	    // When no uuid can be parsed, nothing is stored and no status query is sent. Otherwise the
	    // uuid is saved and its status is queried with the screen's aLink listener.
	    if (uuid != null) {
	    	activity.curtainData.setUuid(uuid);
	        CleaningRobotController.queryDeviceStatus(uuid, activity.aLinkListener);
	    }
	    Logger2.debug(activity.TAG, "uuid : " + uuid);
	}
}
