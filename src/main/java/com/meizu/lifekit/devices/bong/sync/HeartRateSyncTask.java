package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.entity.bong.BongHeartRateData;

/**
 * Runnable that requests heart-rate data starting from the stored record's last sync hour and
 * minute. Passing -1 as syncDays makes the range end on the record's date at the current hour and
 * minute.
 */
class HeartRateSyncTask implements Runnable {
	final BongHeartRateData heartRateData;
	final BongManager2 device;

	HeartRateSyncTask(BongManager2 device, BongHeartRateData heartRateData) {
		this.device = device;
		this.heartRateData = heartRateData;
	}

	@Override
	public void run() {
		device.writeCommand(BongCommands.buildSyncHourCommand(heartRateData.getYear(),
				heartRateData.getMonth(), heartRateData.getDay(), heartRateData.getSyncHour(),
				heartRateData.getSyncMinute(), -1));
	}
}
