/*
 * Posted by RyfitManager.connect; when a connection exists it arms timeout message 409 for 30
 * seconds, then asks the connection to connect the chosen device.
 */
package com.meizu.lifekit.devices.ryfit;

import android.util.Log;

class ConnectTask implements Runnable {
	final RyfitManager owner;

	ConnectTask(RyfitManager owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.connection!=null) {
			Log.d(RyfitManager.TAG, "start connect");
			owner.handler.sendEmptyMessageDelayed(409, 30000);
			owner.connection.connect(owner.device);
		}
	}

}
